package com.melriza.socialname.Utils;

/**
 * Two parts that are built into one component.
 */
public final class ComponentPair {
    public final Object primary;
    public final Object secondary;

    public ComponentPair(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
