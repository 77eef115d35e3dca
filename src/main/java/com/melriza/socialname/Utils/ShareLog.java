package com.melriza.socialname.Utils;

import android.util.Log;

/**
 * Stands in for the QQ open SDK's log (SLog): messages go to the Android log under their tag.
 */
public final class ShareLog {
    private ShareLog() {
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logException(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
