/*
 * Acts as a Consumer of LoadResult values. Each value is wrapped in an ExecutorTask together with
 * this dispatcher and the code 13, then handed to the executor.
 */
package com.melriza.socialname.Utils;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class ExecutorDispatcher implements Consumer {
    public final Executor executor;
    public final ResultCallback2 callback;
    /**
     * Starts true; nothing in this class changes it.
     */
    public final AtomicBoolean running = new AtomicBoolean(true);

    public ExecutorDispatcher(Executor executor, ResultCallback2 resultCallback2) {
        this.executor = executor;
        this.callback = resultCallback2;
    }

    @Override
    public final void accept(Object obj) {
        // A non-LoadResult argument throws ClassCastException before anything is scheduled.
        this.executor.execute(new ExecutorTask(this, 13, (LoadResult) obj));
    }
}
