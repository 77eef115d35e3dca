package com.melriza.socialname.Utils;

/**
 * Queues still-capture requests and runs them in turn.
 */
public interface CaptureScheduler {
    void schedule(StillCaptureTask task);
}
