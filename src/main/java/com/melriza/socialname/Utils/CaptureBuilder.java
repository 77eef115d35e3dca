package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Collects the options of a capture request; later values replace earlier ones.
 */
public final class CaptureBuilder {
    public final MutableOptions options = MutableOptions.create();

    public void addOptions(CaptureOptions captureOptions) {
        for (Map.Entry<ConfigOption, Object> entry : captureOptions.options.options.entrySet()) {
            options.insertOption(entry.getKey(), entry.getValue());
        }
    }
}
