/*
 * Collapses every range-level list notification from ListUpdateObserver into one onAllChanged()
 * call, so subclasses handle any insert, remove, move or change the same way.
 */
package com.melriza.socialname.Utils;

public abstract class AbstractDataObserver extends ListUpdateObserver {
    /**
     * These overrides are final and drop the range and payload, so a subclass only ever sees the
     * single whole-list signal.
     */
    @Override
    public final void onRangeChanged(int positionStart, int itemCount, Object obj) {
        onAllChanged();
    }

    @Override
    public final void onRangeInserted(int positionStart, int itemCount) {
        onAllChanged();
    }

    @Override
    public final void onRangeMoved(int positionStart, int itemCount) {
        onAllChanged();
    }

    @Override
    public final void onRangeRemoved(int positionStart, int itemCount) {
        onAllChanged();
    }
}
