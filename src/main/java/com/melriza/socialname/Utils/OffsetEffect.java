package com.melriza.socialname.Utils;

/**
 * The scroll effect of an AppBarLayout child whose scroll effect is "compress": the child is
 * offset as the bar collapses, up to the given percentage of its height.
 */
public final class OffsetEffect {
    public final int percent;

    public OffsetEffect(int percent) {
        this.percent = percent;
    }
}
