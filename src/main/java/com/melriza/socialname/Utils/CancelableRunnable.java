package com.melriza.socialname.Utils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Work posted to run at most once: running it and cancelling it both take it out of pending first,
 * so only the first of the two acts.
 */
public final class CancelableRunnable implements Runnable {
    public final AtomicReference<Runnable> pending;

    public CancelableRunnable(Runnable work) {
        this.pending = new AtomicReference<>(work);
    }

    @Override
    public void run() {
        Runnable work = pending.getAndSet(null);
        if (work != null) {
            work.run();
        }
    }
}
