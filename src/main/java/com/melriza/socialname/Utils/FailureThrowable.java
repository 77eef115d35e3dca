package com.melriza.socialname.Utils;

/**
 * A shared Throwable with a fixed message and no stack trace.
 */
public final class FailureThrowable extends Throwable {
    public final int kind;

    public FailureThrowable(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
