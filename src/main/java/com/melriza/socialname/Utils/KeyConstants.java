package com.melriza.socialname.Utils;

/**
 * Shared objects of the key listeners: the lock of span deletions, and value, which callers read
 * only to make sure this class is initialized.
 */
public final class KeyConstants {
    public static final Object lock = new Object();
    public static final Object value = lock;

    private KeyConstants() {
    }
}
