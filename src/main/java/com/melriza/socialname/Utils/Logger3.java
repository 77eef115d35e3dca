package com.melriza.socialname.Utils;

import android.os.OperationCanceledException;

/**
 * Ends camera work that can no longer finish.
 */
public final class Logger3 {
    private Logger3() {
    }

    /** Fails completer with an OperationCanceledException carrying message. */
    public static void reportError(String message, CaptureError completer) {
        completer.onFailure(new OperationCanceledException(message));
    }
}
