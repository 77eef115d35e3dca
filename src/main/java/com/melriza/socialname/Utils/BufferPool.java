package com.melriza.socialname.Utils;

/**
 * Keeps recent camera images for reprocessing; onDiscard is applied to each image it drops.
 */
public final class BufferPool {
    public final ImageListener onDiscard;

    public BufferPool(ImageListener onDiscard) {
        this.onDiscard = onDiscard;
    }

    /** How many images are kept; the oldest goes when a newer one comes. */
    public static final int CAPACITY = 3;
    public final java.util.ArrayDeque<Object> images = new java.util.ArrayDeque<>();

    public synchronized void push(Object image) {
        images.addLast(image);
        if (images.size() > CAPACITY) {
            onDiscard.apply(images.removeFirst());
        }
    }
}
