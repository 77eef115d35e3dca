package com.melriza.socialname.Utils;

/**
 * Attribute sets read by the app's own layout params. layoutParams: the AppBarLayout child
 * attributes in the order CollapsibleLayoutParams reads them: scroll effect, scroll flags, scroll
 * interpolator. The material library here (1.4) has no scroll effect attribute, so that slot has
 * no id and always reads as its default.
 */
public final class LayoutStyleables {
    public static final int[] layoutParams = {0, com.google.android.material.R.attr.layout_scrollFlags,
            com.google.android.material.R.attr.layout_scrollInterpolator};

    private LayoutStyleables() {
    }
}
