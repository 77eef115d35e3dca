package com.melriza.socialname.Utils;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

/**
 * Fails a collection that is still running after its time: the completer gets a
 * TimeoutException and the collection is cancelled.
 */
public final class TimeoutTask implements Runnable {
    public final Executor executor;
    public final ListenableFuture future;
    public final CaptureError completer;
    public final long timeoutMillis;

    public TimeoutTask(Executor executor, ListenableFuture future, CaptureError completer, long timeoutMillis) {
        this.executor = executor;
        this.future = future;
        this.completer = completer;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        executor.execute(() -> {
            if (!future.isDone()) {
                completer.onFailure(new TimeoutException("Cannot complete surfaceList within " + timeoutMillis));
                future.cancel(true);
            }
        });
    }
}
