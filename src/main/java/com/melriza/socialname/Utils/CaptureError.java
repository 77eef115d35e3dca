package com.melriza.socialname.Utils;

/**
 * Completes one ResultFuture from the code doing the work. callback is done (with null) once the
 * future is cancelled, so listeners added to it can stop the work.
 */
public final class CaptureError {
    public final ResultFuture future;
    public final ResultFuture callback = new ResultFuture();

    public CaptureError(ResultFuture future) {
        this.future = future;
        future.addListener(() -> {
            if (future.isCancelled()) {
                callback.set(null);
            }
        }, Runnable::run);
    }

    public boolean onResult(Object value) {
        return future.set(value);
    }

    public boolean onFailure(Throwable failure) {
        return future.setException(failure);
    }
}
