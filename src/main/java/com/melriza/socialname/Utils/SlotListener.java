package com.melriza.socialname.Utils;

/**
 * Told when the slot it sits in has started.
 */
public interface SlotListener {
    void notifyStarted();
}
