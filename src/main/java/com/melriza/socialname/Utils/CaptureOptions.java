package com.melriza.socialname.Utils;

import android.hardware.camera2.CaptureRequest;

/**
 * Options that go into capture requests as they are.
 */
public final class CaptureOptions {
    public static final String PREFIX = "camera2.captureRequest.option.";

    public final OptionsBundle options;

    public CaptureOptions(OptionsBundle options) {
        this.options = options;
    }

    // The option that sets key on a capture request.
    public static ConfigOption optionFor(CaptureRequest.Key key) {
        return new ConfigOption(PREFIX + key.getName());
    }
}
