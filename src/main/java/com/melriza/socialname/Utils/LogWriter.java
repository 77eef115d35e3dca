package com.melriza.socialname.Utils;

/**
 * Writes one log message somewhere.
 */
public abstract class LogWriter {
    public abstract void logMessage(int priority, Thread thread, long time, String tag, String message, Throwable throwable);
}
