package com.melriza.socialname.Utils;

/**
 * Base class for exceptions that do not record a stack trace.
 */
public abstract class LightweightException extends Exception {
    /**
     * True when the surefire.test.class.path system property is set, as under Maven Surefire test
     * runs.
     */
    public static final boolean inTestRun =
            System.getProperty("surefire.test.class.path") != null;

    public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

    public LightweightException(ErrorMessage message) {
        super(message);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Skips capturing the stack trace.
        return null;
    }
}
