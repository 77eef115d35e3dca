package com.melriza.socialname.Utils;

/**
 * The scheduler background work goes to, over its worker pool.
 */
public final class WorkScheduler {
    public final WorkerPool core = new WorkerPool();
}
