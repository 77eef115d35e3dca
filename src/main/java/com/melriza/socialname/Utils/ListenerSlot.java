/*
 * Holds a single listener and notifies a newly set listener when the slot has already started,
 * waiting first while a pause is in effect.
 */
package com.melriza.socialname.Utils;

public final class ListenerSlot {
    public boolean started;
    public SlotListener listener;
    public boolean paused;

    public final void setListener(SlotListener newListener) {
        synchronized (this) {
            // Block until the pending notification has finished
            while (this.paused) {
                try {
                    // wait releases the lock until notified; an interrupt is caught and paused is
                    // checked again.
                    wait();
                } catch (InterruptedException e) {
                }
            }
            // Setting the same listener again returns without a second notification.
            if (this.listener == newListener) {
                return;
            }
            this.listener = newListener;
            if (!this.started) {
                return;
            }
        }
        // Called outside the synchronized block, so the listener runs without holding this
        // object's lock.
        newListener.notifyStarted();
    }
}
