package com.melriza.socialname.Utils;

/**
 * A background task that was cancelled; release() ends it (DispatchRunnable3 tag 23).
 */
public interface CancelHandler {
    void release();
}
