package com.melriza.socialname.Utils;

/**
 * Held while a result is awaited; release() ends the wait and wakes the waiters.
 */
public final class ResultLock {
    public boolean pending;

    public synchronized void release() {
        pending = false;
        notifyAll();
    }
}
