/*
 * Linear layout parameters that add scroll flags, an optional offset effect and an optional
 * interpolator. They are read from XML attributes, or left at defaults when the params are built
 * in code.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class CollapsibleLayoutParams extends LinearLayout.LayoutParams {
    /**
     * The default of 1 only survives the code-built constructors; the attribute constructor
     * replaces it, with 0 when the attribute is absent.
     */
    public int scrollFlags = 1;
    public OffsetEffect offsetBehavior;
    public Interpolator interpolator;

    public CollapsibleLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, LayoutStyleables.layoutParams);
        this.scrollFlags = obtainStyledAttributes.getInt(1, 0);
        // The offset effect is created only when attribute 0 equals exactly 1; any other value, or
        // no value, leaves it null.
        this.offsetBehavior = obtainStyledAttributes.getInt(0, 0) != 1 ? null : new OffsetEffect(25);
        // Checked first because a resource id of 0 cannot be loaded as an interpolator.
        if (obtainStyledAttributes.hasValue(2)) {
            this.interpolator = AnimationUtils.loadInterpolator(context, obtainStyledAttributes.getResourceId(2, 0));
        }
        // The TypedArray must be recycled after the last read, so every read comes before this
        // call.
        obtainStyledAttributes.recycle();
    }

    public CollapsibleLayoutParams() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        super(-1, -2);
    }

    public CollapsibleLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public CollapsibleLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public CollapsibleLayoutParams(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
