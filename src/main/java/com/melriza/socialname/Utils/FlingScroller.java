package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.AbsListView;

/**
 * Library remnant (androidx.core's list auto-scroll): scrolls a list while a drag holds near its
 * edge. DispatchRunnable3 tag 8 runs one frame of it: startPending restarts the curve,
 * touchPending cancels the list's own touch handling once, running ends the frames.
 */
public class FlingScroller {
    public final View view;
    public final AbsListView recycler;
    public final ScrollerCurve curve = new ScrollerCurve();
    public boolean running;
    public boolean startPending;
    public boolean touchPending;

    public FlingScroller(AbsListView list) {
        this.view = list;
        this.recycler = list;
    }

    /** Whether the list can still scroll the way the curve's velocity points. */
    public boolean canContinue() {
        float velocity = curve.velocity;
        return velocity != 0.0f && recycler.canScrollList(velocity > 0.0f ? 1 : -1);
    }
}
