package com.melriza.socialname.Utils;

import java.util.WeakHashMap;

/**
 * Per-view values kept by the view helpers, held weakly so views can be collected.
 */
public final class ViewCache {
    public static final WeakHashMap tags = new WeakHashMap();

    private ViewCache() {
    }
}
