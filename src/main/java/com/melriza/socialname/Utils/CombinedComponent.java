package com.melriza.socialname.Utils;

/**
 * A component made of a primary and a secondary part.
 */
public final class CombinedComponent {
    public final PrimaryComponent primary;
    public final SecondaryComponent secondary;

    public CombinedComponent(PrimaryComponent primary, SecondaryComponent secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
