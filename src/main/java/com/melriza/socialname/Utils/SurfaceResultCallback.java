package com.melriza.socialname.Utils;

import androidx.core.util.Consumer;

/**
 * Told what became of a provided surface. Kind 1 completes completer with that result.
 */
public final class SurfaceResultCallback implements Consumer<Object> {
    public final int kind;
    public final CaptureError completer;

    public SurfaceResultCallback(int kind, CaptureError completer) {
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public void accept(Object result) {
        if (kind != 1) {
            throw new IllegalStateException("no callback kind " + kind);
        }
        completer.onResult(result);
    }
}
