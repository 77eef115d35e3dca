/*
 * Wraps a future callback so that the given thread pool is shut down once the delegate has been
 * told the outcome, on success or failure alike. The shutdown sits in a finally block, so it
 * happens even when the delegate throws, and that exception still propagates to the caller.
 */
package com.melriza.socialname.Utils;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownOnCompleteCallback extends FutureCallback {
    public final FutureCallback delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownOnCompleteCallback(FutureCallback futureCallback, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = futureCallback;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onFailure(Throwable th) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onFailure(th);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onSuccess(Result r) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onSuccess(r);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
