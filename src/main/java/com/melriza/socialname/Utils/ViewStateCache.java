package com.melriza.socialname.Utils;

import java.util.WeakHashMap;

/**
 * Per-view state kept while a view lives; entries go with their views.
 */
public final class ViewStateCache {
    public static final WeakHashMap tagMap = new WeakHashMap();

    private ViewStateCache() {
    }
}
