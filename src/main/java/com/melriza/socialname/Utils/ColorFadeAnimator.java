/*
 * Fades a view's background between transparent and a target color. prepare clears the background,
 * animateShow runs from 0 to targetColor, and animateDismiss runs back to 0. ColorUpdateListener
 * applies each interpolated value, and AnimatorEndListener is attached only to the dismiss
 * animation.
 */
package com.melriza.socialname.Utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class ColorFadeAnimator extends BaseViewAnimator {
    public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    public final int targetColor;

    public ColorFadeAnimator(View view, int i, int i2) {
        super(view, i, 0);
        this.targetColor = i2;
    }

    @Override
    public final void animateDismiss() {
        // A dismiss requested while the animating flag is set is ignored, so two dismiss
        // animations never run at once.
        if (this.animating) {
            return;
        }
        ValueAnimator ofObject = ValueAnimator.ofObject(this.colorEvaluator, Integer.valueOf(this.targetColor), 0);
        ofObject.addUpdateListener(new ColorUpdateListener(this, 1));
        // removeAllListeners clears only lifecycle listeners, not update listeners, so the color
        // updates keep working and the end listener added next is the only lifecycle listener.
        ofObject.removeAllListeners();
        ofObject.addListener(new AnimatorEndListener(this, 0));
        ofObject.setInterpolator(new FastOutSlowInInterpolator());
        ofObject.setDuration(this.duration).start();
    }

    @Override
    public final void animateShow() {
        ValueAnimator ofObject = ValueAnimator.ofObject(this.colorEvaluator, 0, Integer.valueOf(this.targetColor));
        ofObject.addUpdateListener(new ColorUpdateListener(this, 0));
        ofObject.setInterpolator(new FastOutSlowInInterpolator());
        ofObject.setDuration(this.duration).start();
    }

    @Override
    public final void prepare() {
        this.targetView.setBackgroundColor(0);
    }
}
