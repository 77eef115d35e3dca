/*
 * Abstract observer for list changes, notified either of a full change or of inserted, removed,
 * moved or changed ranges.
 */
package com.melriza.socialname.Utils;

public abstract class ListUpdateObserver
{
    public abstract void onAllChanged();

    public abstract void onRangeInserted(int index, int length);

    public abstract void onRangeRemoved(int index, int length);

    /**
     * For moves, the two ints are start and end rather than index and length.
     */
    public abstract void onRangeMoved(int start, int end);

    public abstract void onRangeChanged(int start, int length, Object payload);
}
