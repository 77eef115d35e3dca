package com.melriza.socialname.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A pool of background worker threads that tasks are handed to.
 */
public final class WorkerPool {
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /** Runs task on a worker; context says what kind of work it is, tailDispatch is a hint only. */
    public void dispatch(Runnable task, Object context, boolean tailDispatch) {
        executor.execute(task);
    }
}
