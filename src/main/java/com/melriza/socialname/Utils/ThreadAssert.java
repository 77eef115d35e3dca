package com.melriza.socialname.Utils;

/**
 * The shared empty element array of new empty queues.
 */
public final class ThreadAssert {
    public static final char[] chars = new char[0];

    private ThreadAssert() {
    }
}
