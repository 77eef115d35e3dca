/*
 * Builds a settable option set: create starts from an empty insertion-ordered map, and
 * insertOption adds an option's value or replaces it.
 */
package com.melriza.socialname.Utils;

import java.util.LinkedHashMap;

/**
 * Camera configuration options that can still be set.
 */
public final class MutableOptions extends OptionsBundle {
    private MutableOptions() {
        super(new LinkedHashMap<>());
    }

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public void insertOption(ConfigOption option, Object value) {
        options.put(option, value);
    }
}
