package com.melriza.socialname.Utils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Chains futures: thenAsync starts the next step with the value of this one once it is done.
 */
public final class FutureSequence {
    public final ListenableFuture source;

    private FutureSequence(ListenableFuture source) {
        this.source = source;
    }

    public static FutureSequence of(ListenableFuture source) {
        return new FutureSequence(source);
    }

    /**
     * A future of the step's future: on executor, step gets this value once it is there; a
     * failure of this future or of the step fails the result.
     */
    public ListenableFuture thenAsync(Releasable step, Executor executor) {
        ResultFuture result = new ResultFuture();
        ChainCleaner.addCallback(source, new FutureCallback2() {
            @Override
            public void onSuccess(Object value) {
                ListenableFuture next;
                try {
                    next = step.chain(value);
                } catch (RuntimeException | Error e) {
                    result.setException(e);
                    return;
                }
                next.addListener(() -> {
                    try {
                        result.set(ChainCleaner.getUninterruptibly(next));
                    } catch (ExecutionException e) {
                        result.setException(e.getCause());
                    } catch (RuntimeException | Error e) {
                        result.setException(e);
                    }
                }, Runnable::run);
            }

            @Override
            public void onFailure(Throwable failure) {
                result.setException(failure);
            }
        }, executor);
        return result;
    }
}
