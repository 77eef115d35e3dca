/*
 * Fades a view's alpha as a float animator runs: before startFraction the view holds fromAlpha,
 * after endFraction it holds toAlpha, and in between it blends the two using the fraction rescaled
 * into that window.
 */
package com.melriza.socialname.Utils;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final float fromAlpha;
    public final float toAlpha;
    public final float startFraction;
    public final float endFraction;

    public AlphaAnimatorListener(View view, float fromAlpha, float toAlpha, float endFraction) {
        super();
        this.view = view;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        // startFraction is always 0 here, so the fade window starts with the animation.
        this.startFraction = 0f;
        this.endFraction = endFraction;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float alpha;
        // The animator must produce Float values; any other type fails this cast with
        // ClassCastException.
        float fraction = (float) animation.getAnimatedValue();
        int version = AnimationState.version;
        if (fraction < this.startFraction) {
            alpha = this.fromAlpha;
        } else if (fraction > this.endFraction) {
            alpha = this.toAlpha;
        } else {
            // Rescales the fraction into the window; for example, with endFraction 0.5 a fraction
            // of 0.25 gives t = 0.5.
            float t = (fraction - this.startFraction) / (this.endFraction - this.startFraction);
            alpha = LayoutUtils.lerp(this.toAlpha, this.fromAlpha, t, this.fromAlpha);
        }
        this.view.setAlpha(alpha);
    }
}
