/*
 * Routes log lines to the Android log by a numeric level through one shared instance. Each static
 * helper fixes a level and forwards to log(), so every line passes through the same switch.
 */
package com.melriza.socialname.Utils;

import android.util.Log;

/**
 * The QQ SDK's log: static lines by level, and log(level, tag, message, error) on the one
 * instance (level 1 verbose, 2 debug, 3 info, 4 warn, 5 and up error).
 */
public final class SdkLog {
    private static final SdkLog INSTANCE = new SdkLog();

    private SdkLog() {
    }

    public static SdkLog getInstance() {
        return INSTANCE;
    }

    public void log(int level, String tag, String message, Throwable error) {
        // Levels outside 1 to 4, such as 0, negatives or 7, fall to the default branch and are
        // logged as errors.
        switch (level) {
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            case 1 -> Log.v(tag, String.valueOf(message), error);
            case 2 -> Log.d(tag, String.valueOf(message), error);
            case 3 -> Log.i(tag, String.valueOf(message), error);
            case 4 -> Log.w(tag, String.valueOf(message), error);
            default -> Log.e(tag, String.valueOf(message), error);
        }
    }

    public static void verbose(String tag, String message) {
        INSTANCE.log(1, tag, message, null);
    }

    public static void debug(String tag, String message) {
        INSTANCE.log(2, tag, message, null);
    }

    public static void info(String tag, String message) {
        INSTANCE.log(3, tag, message, null);
    }

    public static void warn(String tag, String message) {
        INSTANCE.log(4, tag, message, null);
    }

    public static void error(String tag, String message) {
        INSTANCE.log(5, tag, message, null);
    }

    public static void error(String tag, String message, Throwable error) {
        INSTANCE.log(5, tag, message, error);
    }

    /** An error with its stack trace. */
    public static void errorTrace(String tag, String message, Throwable error) {
        // The stack trace is appended to the message text, and null is passed as the error so the
        // trace is not printed a second time.
        INSTANCE.log(5, tag, message + "\n" + Log.getStackTraceString(error), null);
    }
}
