package com.melriza.socialname.Utils;

import java.util.concurrent.Executor;

/**
 * Runs ScheduledTasks on its executor; only the task stamped with latestTime publishes.
 */
public abstract class TaskScheduler {
    public final Executor executor;
    public long latestTime;

    public TaskScheduler(Executor executor) {
        this.executor = executor;
    }

    // Hands the result of the current task on.
    public abstract void publish(Object value);
}
