/*
 * Applies each frame's animated value, cast to an Integer color, as the background color of the
 * owner's target view; the cast needs the animator to yield Integer values.
 */
package com.melriza.socialname.Utils;

import android.animation.ValueAnimator;

/**
 * Paints the animated color as the background of the animator's view.
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ColorFadeAnimator owner;
    public final int mode;

    public ColorUpdateListener(ColorFadeAnimator owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.targetView.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
