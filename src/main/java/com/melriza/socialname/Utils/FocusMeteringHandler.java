package com.melriza.socialname.Utils;

import java.util.concurrent.Executor;

/**
 * Runs focus and metering on its executor; focusCompleter, while set, is told when autofocus is
 * done.
 */
public final class FocusMeteringHandler {
    public final Executor executor;
    public CaptureError focusCompleter;

    public FocusMeteringHandler(Executor executor) {
        this.executor = executor;
    }
}
