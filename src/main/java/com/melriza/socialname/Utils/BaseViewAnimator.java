package com.melriza.socialname.Utils;

import android.view.View;

/**
 * Base of the animators a popup runs on a view when it shows and dismisses.
 */
public abstract class BaseViewAnimator {
    public final View targetView;
    public final int duration;
    public final int kind;
    /** Set while an animation runs; cleared when it ends. */
    public boolean animating;

    public BaseViewAnimator(View targetView, int duration, int kind) {
        this.targetView = targetView;
        this.duration = duration;
        this.kind = kind;
    }

    public abstract void prepare();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
