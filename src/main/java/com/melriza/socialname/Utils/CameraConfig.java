package com.melriza.socialname.Utils;

/**
 * The configuration of a camera use case.
 */
public final class CameraConfig extends OptionsBundle {
    // Integer: 0 minimizes latency, 1 maximizes quality.
    public static final ConfigOption OPTION_CAPTURE_MODE = new ConfigOption("camerax.core.imageCapture.captureMode");

    public CameraConfig(OptionsBundle options) {
        super(OptionsBundle.from(options).options);
    }
}
