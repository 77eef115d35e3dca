package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Fills a capture request from a use case configuration: the capture request options set on
 * the configuration go into the request.
 */
public class ConfigUnpacker {
    public void onCaptureStarted(CameraConfig config, CaptureBuilder builder) {
        MutableOptions options = MutableOptions.create();
        for (Map.Entry<ConfigOption, Object> entry : config.options.entrySet()) {
            if (entry.getKey().id.startsWith(CaptureOptions.PREFIX)) {
                options.insertOption(entry.getKey(), entry.getValue());
            }
        }
        builder.addOptions(new CaptureOptions(options));
    }
}
