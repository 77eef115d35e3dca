/*
 * Holds a non-null Throwable as the cause of a failed future; a null argument makes
 * Objects.requireNonNull throw a NullPointerException.
 */
package com.melriza.socialname.Utils;

import java.util.Objects;

public final class ExecutionFailure {

    static {
        // Building one throwaway instance runs the constructor, and with it FutureBase's
        // initialization, when this class loads.
        new ExecutionFailure(new FailureThrowable("Failure occurred while trying to finish a future.", 0));
    }

    public ExecutionFailure(Throwable exception) {
        // reading the flag makes sure FutureBase is initialized
        boolean causesEnabled = FutureBase.causesEnabled;
        Objects.requireNonNull(exception);
        this.cause = exception;
    }
    public final Throwable cause;
}
