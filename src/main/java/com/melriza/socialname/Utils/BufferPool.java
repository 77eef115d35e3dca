package com.melriza.socialname.Utils;

/**
 * Keeps recent camera images for reprocessing; onDiscard is applied to each image it drops.
 */
public final class BufferPool {
    public final ImageListener onDiscard;

    public BufferPool(ImageListener onDiscard) {
        this.onDiscard = onDiscard;
    }
}
