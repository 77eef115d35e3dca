package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A future of the values of several futures, in their order. With cancelOnFailure a failed or
 * cancelled input fails or cancels the whole; without it that input's slot stays null.
 */
public final class PopupHolder extends ResultFuture {
    public List futures;
    public ArrayList results;
    public final boolean cancelOnFailure;
    public final AtomicInteger pendingCount;
    public final CaptureError callback;

    public PopupHolder(List futures, boolean cancelOnFailure, Executor executor) {
        this.futures = futures;
        this.results = new ArrayList(futures.size());
        for (int i = 0; i < futures.size(); i++) {
            results.add(null);
        }
        this.cancelOnFailure = cancelOnFailure;
        this.pendingCount = new AtomicInteger(futures.size());
        this.callback = new CaptureError(this);
        // Once done the inputs are dropped; a cancel is passed on to them.
        addListener(() -> {
            results = null;
            List inputs = this.futures;
            if (isCancelled() && inputs != null) {
                for (Object future : inputs) {
                    ((ListenableFuture) future).cancel(true);
                }
            }
            this.futures = null;
        }, Runnable::run);
        if (futures.isEmpty()) {
            callback.onResult(new ArrayList(results));
            return;
        }
        for (int i = 0; i < futures.size(); i++) {
            ListenableFuture future = (ListenableFuture) futures.get(i);
            future.addListener(new DispatchTask(this, i, future, 1), executor);
        }
    }
}
