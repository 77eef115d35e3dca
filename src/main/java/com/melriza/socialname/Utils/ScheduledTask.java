/*
 * A runnable with two roles selected by mode. TaskScheduler uses it to publish a null update only
 * for the most recently scheduled time.
 */
package com.melriza.socialname.Utils;

public final class ScheduledTask implements Runnable {
    public final int mode;
    public final long time;
    public final TaskScheduler owner;

    public ScheduledTask(int mode, long time, TaskScheduler owner) {
        this.mode = mode;
        this.time = time;
        this.owner = owner;
    }

    // Mode 0 re-runs this task on the owner's executor; other modes act only if time is still current
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                TaskScheduler scheduler = owner;
                scheduler.executor.execute(new ScheduledTask(1, time, owner));
                return;
            default:
                TaskScheduler currentScheduler = owner;
                // A task created with time 5 after latestTime has moved to 7 finishes silently, so
                // only the newest schedule publishes.
                if (time == currentScheduler.latestTime) {
                    currentScheduler.publish(null);
                    return;
                }
                return;
        }
    }
}
