package com.melriza.socialname.Utils;

/**
 * Told when a special effect (an animation or transition) has finished.
 */
public interface CompletionSignal {
    void complete();
}
