package com.melriza.socialname.Utils;

/**
 * An animator a transition runs, with the key its listeners are stored under.
 */
public final class AnimatorInfo {
    public final Object key;

    public AnimatorInfo(Object key) {
        this.key = key;
    }
}
