package com.melriza.socialname.Utils;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Debug log of the popup blur code: off unless enabled; the level is an android.util.Log
 * priority offset (1 debug ... 4 error, per the callers).
 */
public final class LogHelper {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
    private static final String TAG = "BasePopup";

    private LogHelper() {
    }

    /** Logs the parts joined by spaces; a first String part is used as the tag when there are more. */
    public static void log(int level, Object... parts) {
        if (!enabled.get() || parts == null || parts.length == 0) {
            return;
        }
        String tag = TAG;
        int start = 0;
        if (parts.length > 1 && parts[0] instanceof String) {
            tag = (String) parts[0];
            start = 1;
        }
        StringBuilder text = new StringBuilder();
        for (int i = start; i < parts.length; i++) {
            if (i > start) {
                text.append(' ');
            }
            text.append(parts[i]);
        }
        int priority = level >= 4 ? Log.ERROR : level == 3 ? Log.WARN : level == 2 ? Log.INFO : Log.DEBUG;
        Log.println(priority, tag, text.toString());
    }
}
