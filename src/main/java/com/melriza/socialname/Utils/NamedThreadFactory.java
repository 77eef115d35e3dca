/*
 * Creates threads with names and settings chosen by kind: kind 0 makes one maximum-priority camera
 * thread name, any other kind makes numbered Bugly threads.
 */
package com.melriza.socialname.Utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    // numbers the Bugly threads
    private static final AtomicInteger threadCount = new AtomicInteger(1);
    public final int kind;
    public final Object extra;

    public NamedThreadFactory(int kind, Object extra) {
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Thread thread = new Thread(runnable);
                // 10 equals Thread.MAX_PRIORITY.
                thread.setPriority(10);
                // Every thread from a kind 0 factory gets this same name.
                thread.setName("CameraX-camerax_high_priority");
                return thread;
            default:
                Thread thread3 = new Thread(runnable);
                StringBuilder sb = new StringBuilder("BuglyThread-");
                // getAndIncrement is atomic, so threads created at the same time on different
                // threads still get distinct numbers.
                sb.append(threadCount.getAndIncrement());
                thread3.setName(sb.toString());
                return thread3;
        }
    }
}
