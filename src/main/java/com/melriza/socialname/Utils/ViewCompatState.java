package com.melriza.socialname.Utils;

import java.util.WeakHashMap;

/**
 * State kept per view by the view compatibility helpers (e.g. their animators), weakly by view.
 */
public final class ViewCompatState {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewCompatState() {
    }
}
