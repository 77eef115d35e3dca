/*
 * A future whose outcome is set once from outside; later calls to set, setException or cancel
 * return false and change nothing. Completion happens under the object's lock and wakes every
 * blocked get, then runs the queued listeners outside the lock. A listener added after completion
 * runs at once on the adding thread, handed to its executor.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed from outside: by set, setException or cancel, whichever comes first.
 */
public class ResultFuture implements ListenableFuture<Object> {
    /**
     * Listeners are stored already wrapped to hand themselves to their executor. The list is
     * emptied on completion, so each one fires once.
     */
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    public boolean set(Object value) {
        return complete(value, null, false);
    }

    public boolean setException(Throwable failure) {
        return complete(null, failure, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true);
    }

    private boolean complete(Object value, Throwable failure, boolean cancel) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            this.done = true;
            this.value = value;
            this.failure = failure;
            this.cancelled = cancel;
            // The copy is taken inside the lock, so a concurrent addListener either lands in it or
            // sees done and runs its listener itself.
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Listeners run outside the lock, so one that calls back into this future, such as get,
        // does not hold up other threads.
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, and each wake recomputes the time left; e.g. with a 100 ms
        // timeout, a wake after 30 ms waits about 70 ms more.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException("Task was cancelled.");
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
