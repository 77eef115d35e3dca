package com.melriza.socialname.Utils;

import android.util.Log;

/**
 * The QQ SDK's log lines (tag, message) as SNApp writes them while setting the SDK up.
 */
public final class TencentLog {
    private TencentLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
