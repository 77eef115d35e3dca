package com.melriza.socialname.Utils;

/**
 * A task posted on a handler, kept with that handler so a cancel can take it back
 * (DispatchRunnable3 tag 4).
 */
public final class DelayedTask {
    public final Object task;
    public final Object handler;

    public DelayedTask(Object task, Object handler) {
        this.task = task;
        this.handler = handler;
    }
}
