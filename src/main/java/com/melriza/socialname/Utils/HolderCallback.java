package com.melriza.socialname.Utils;

/**
 * A callback that belongs to one holder and reaches back to it.
 */
public final class HolderCallback {
    public final MultiTypeHolder holder;

    public HolderCallback(MultiTypeHolder holder) {
        this.holder = holder;
    }
}
