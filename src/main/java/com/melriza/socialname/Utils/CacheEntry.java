package com.melriza.socialname.Utils;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Something a ResourceMap holds: tagged values and closeables that are closed with it, and a
 * release hook for what the subclass holds itself.
 */
public class CacheEntry {
    public volatile boolean closed;
    public HashMap map;
    public LinkedHashSet<Closeable> closeables;

    /** Closes value when it is a Closeable; a failure to close is ignored. */
    public static void closeQuietly(Object value) {
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Called once when the entry is dropped; subclasses free what they hold. */
    public void release() {
    }
}
