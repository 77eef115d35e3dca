/*
 * Routes log records to android.util.Log, choosing the Log method from the priority value; the
 * thread and time arguments are not used.
 */
package com.melriza.socialname.Utils;

import android.util.Log;

public final class LogcatWriter extends LogWriter {
    public static final LogcatWriter INSTANCE = new LogcatWriter();

    @Override
    public final void logMessage(int priority, Thread thread, long time, String tag, String message, Throwable throwable) {
        // Priority 1 falls through to Log.v at the end, 2 maps to d, 4 to i, 8 to w, and both 16
        // and 32 to e; any other value, such as 3, logs nothing.
        if (priority != 1) {
            if (priority != 2) {
                if (priority != 4) {
                    if (priority != 8) {
                        if (priority == 16) {
                            Log.e(tag, message, throwable);
                            return;
                        } else if (priority == 32) {
                            Log.e(tag, message, throwable);
                        }
                        return;
                    } else {
                        Log.w(tag, message, throwable);
                        return;
                    }
                } else {
                    Log.i(tag, message, throwable);
                    return;
                }
            } else {
                Log.d(tag, message, throwable);
                return;
            }
        }
        Log.v(tag, message, throwable);
    }
}
