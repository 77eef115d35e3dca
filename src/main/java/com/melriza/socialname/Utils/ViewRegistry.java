package com.melriza.socialname.Utils;

import java.util.WeakHashMap;

/**
 * Per-view state kept while the views live, keyed weakly by view.
 */
public final class ViewRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewRegistry() {
    }
}
