package com.melriza.socialname.Utils;

import android.util.Log;

/**
 * Debug-level log lines under the tag "SN".
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void debug(String message) {
        Log.d("SN", String.valueOf(message));
    }
}
