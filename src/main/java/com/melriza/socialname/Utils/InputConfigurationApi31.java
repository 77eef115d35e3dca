package com.melriza.socialname.Utils;

import android.hardware.camera2.params.InputConfiguration;

/**
 * The InputConfiguration holder used from Android 12 on.
 */
public final class InputConfigurationApi31 extends InputConfigurationBase {
    public InputConfigurationApi31(InputConfiguration config) {
        super(config);
    }
}
