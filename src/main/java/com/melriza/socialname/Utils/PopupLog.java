package com.melriza.socialname.Utils;

import android.util.Log;

/**
 * BasePopup's log: level 1 debug, 2 info, else warning; tag and message as given.
 */
public final class PopupLog {
    private PopupLog() {
    }

    public static void log(int level, String tag, Object message) {
        String text = String.valueOf(message);
        if (level == 1) {
            Log.d(tag, text);
        } else if (level == 2) {
            Log.i(tag, text);
        } else {
            Log.w(tag, text);
        }
    }

    public static void print(int level, String tag, Object message) {
        log(level, tag, message);
    }
}
