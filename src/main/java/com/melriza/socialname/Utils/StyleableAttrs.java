package com.melriza.socialname.Utils;

import com.melriza.socialname.R;

/**
 * Attribute sets read from layout XML.
 */
public final class StyleableAttrs {
    /** A layout variant: constraints and the size region it applies to. */
    public static final int[] layoutVariant = R.styleable.Variant;
    /** Visibility, alpha and visibility mode of a view. */
    public static final int[] propertySet = R.styleable.PropertySet;

    private StyleableAttrs() {
    }
}
