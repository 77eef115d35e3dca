/*
 * Holds camera options in a map the caller passes in. from copies the source's map, so later puts
 * on either map don't reach the other, while the values themselves stay shared.
 */
package com.melriza.socialname.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Camera configuration options and their values.
 */
public class OptionsBundle {
    public final Map<ConfigOption, Object> options;

    public OptionsBundle(Map<ConfigOption, Object> options) {
        this.options = options;
    }

    // A copy of the options of source.
    public static OptionsBundle from(OptionsBundle source) {
        return new OptionsBundle(new LinkedHashMap<>(source.options));
    }

    public boolean containsOption(ConfigOption option) {
        return options.containsKey(option);
    }

    /**
     * An absent option throws, so call containsOption first when it may be missing. A present
     * option whose value is null returns null.
     */
    public Object retrieveOption(ConfigOption option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return options.get(option);
    }
}
