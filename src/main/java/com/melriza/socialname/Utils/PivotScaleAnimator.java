package com.melriza.socialname.Utils;

import android.view.View;

/**
 * Scales a view in from the corner or centre its gravity names, over duration ms.
 */
public class PivotScaleAnimator {
    public final View view;
    public final int duration;
    public final int gravity;

    public PivotScaleAnimator(View view, int duration, int gravity) {
        this.view = view;
        this.duration = duration;
        this.gravity = gravity;
    }
}
