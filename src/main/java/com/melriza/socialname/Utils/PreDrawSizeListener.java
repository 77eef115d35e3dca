package com.melriza.socialname.Utils;

import android.view.ViewTreeObserver;

/**
 * Before each draw, lets the tracker check whether its view now has a usable size.
 */
public final class PreDrawSizeListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewSizeTracker tracker;

    public PreDrawSizeListener(ViewSizeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean onPreDraw() {
        tracker.checkCurrentDimens();
        return true;
    }
}
