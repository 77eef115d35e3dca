/*
 * Runs submitted blocks on an underlying dispatcher while keeping the number of active worker
 * tasks at or below parallelism. dispatch queues each block, claims a worker slot if one is free,
 * and hands the next queued task to the underlying dispatcher inside DispatchRunnable2. The worker
 * count lives in a volatile field that the shown code changes only through
 * RUNNING_WORKERS_UPDATER.
 */
package com.melriza.socialname.Utils;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedParallelismDispatcher extends CoroutineDispatcher implements Dispatchable {
    public final CoroutineDispatcher dispatcher;
    public final int parallelism;
    public final TaskQueue queue;
    public final Object lock;
    private volatile int runningWorkers$volatile;
    public LimitedParallelismDispatcher(BackgroundDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        if (((Object) dispatcher instanceof Dispatchable ? (Dispatchable) (Object) dispatcher : null) == null) {
            int defaultValue = DefaultValues.DEFAULT_VALUE;
        }

        queue = new TaskQueue();
        lock = new Object();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
        // When every slot is taken, the block stays queued for a running worker to pick up.
        if (RUNNING_WORKERS_UPDATER.get(this) >= parallelism)  return;
        synchronized (lock) {
            // The check and increment happen together under the lock, so with parallelism 2 and
            // one worker running, two callers cannot both take the last slot.
            if (RUNNING_WORKERS_UPDATER.get(this) >= parallelism) return;
            RUNNING_WORKERS_UPDATER.incrementAndGet(this);
        }
        Runnable task = takeNextTask();
        // Another worker may already have drained the queue; in that case takeNextTask has already
        // given the slot back.
        if (task == null) return;
        DispatchRunnable2 dispatcherTask = new DispatchRunnable2(this, 25, task);
        dispatcher.dispatch(this, dispatcherTask);
    }
    // Returns the next queued task, or releases the worker slot when the queue is empty.
    public Runnable takeNextTask() {
        while (true) {
            Runnable task;
            task = (Runnable) queue.poll();
            if (task != null) return task;
            synchronized (lock) {
                RUNNING_WORKERS_UPDATER.decrementAndGet(this);
                // Checking the size again after giving up the slot catches a block that a
                // concurrent dispatch queued while it saw every slot busy; without this check that
                // block could be left with no worker.
                if (queue.size() == 0) return null;
                RUNNING_WORKERS_UPDATER.incrementAndGet(this);
            }
        }
    }
    public static final AtomicIntegerFieldUpdater RUNNING_WORKERS_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(LimitedParallelismDispatcher.class, "runningWorkers$volatile");
}
