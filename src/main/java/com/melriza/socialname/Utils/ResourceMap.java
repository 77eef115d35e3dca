/*
 * Keeps cache entries in insertion order and, in closeAll, closes everything each entry holds in
 * one pass, then empties the map.
 */
package com.melriza.socialname.Utils;

import java.io.Closeable;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceMap {
    public final LinkedHashMap entries = new LinkedHashMap();

    public final void closeAll() {
        for (CacheEntry entry : (Collection<CacheEntry>) this.entries.values()) {
            // The entry is marked closed before its resources are closed.
            entry.closed = true;

            HashMap closeables = entry.map;
            if (closeables != null) {
                // Each collection is locked while it is walked, and each value goes through
                // closeQuietly.
                synchronized (closeables) {
                    for (Object value : entry.map.values()) {
                        CacheEntry.closeQuietly(value);
                    }
                }
            }

            LinkedHashSet<Closeable> closeablesSet = entry.closeables;
            if (closeablesSet != null) {
                synchronized (closeablesSet) {
                    for (Closeable c : entry.closeables) {
                        CacheEntry.closeQuietly(c);
                    }
                }
            }

            entry.release();
        }
        // Clearing after release drops every entry, so a second call finds nothing to close.
        this.entries.clear();
    }
}
