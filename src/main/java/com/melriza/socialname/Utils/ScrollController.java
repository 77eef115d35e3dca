package com.melriza.socialname.Utils;

/**
 * Scrolls a view to a position and refreshes it; state holds the position it keeps.
 */
public abstract class ScrollController {
    public ParcelableState state;
    /** Where update() is run when it is posted (DispatchRunnable kind 1). */
    public java.util.concurrent.Executor executor;

    public abstract void scrollTo(int position);

    public abstract void update();
}
