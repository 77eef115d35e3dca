package com.melriza.socialname.Utils;

import android.content.Context;

/**
 * The device model the QQ SDK reports, kept in the preferences file "device_info_file" under
 * "build_model" (SNApp writes it there when it changes).
 */
public final class DeviceInfo {
    public String buildModel;

    /** Reads the saved model; with no context nothing is read. */
    public void init(Context context) {
        if (context != null) {
            // Mode 4 is Context.MODE_MULTI_PROCESS, as where SNApp writes it.
            buildModel = context.getSharedPreferences("device_info_file", 4).getString("build_model", buildModel);
        }
    }
}
