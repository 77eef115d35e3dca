package com.melriza.socialname.Utils;

/**
 * The shared background work scheduler.
 */
public final class SchedulerProvider {
    public static final WorkScheduler shared = new WorkScheduler();

    private SchedulerProvider() {
    }
}
