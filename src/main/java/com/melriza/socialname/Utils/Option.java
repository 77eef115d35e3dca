package com.melriza.socialname.Utils;

import android.hardware.camera2.CaptureRequest;

/**
 * Capture request options; create() gives the option key that sets one capture request key.
 */
public final class Option extends OptionsBundle {
    public Option(OptionsBundle options) {
        super(OptionsBundle.from(options).options);
    }

    public static ConfigOption create(CaptureRequest.Key<?> key) {
        return new ConfigOption("camera2.captureRequest.option." + key.getName());
    }
}
