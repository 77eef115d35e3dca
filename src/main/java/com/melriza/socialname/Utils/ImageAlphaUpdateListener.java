/*
 * Copies each animation frame's value into the target's image alpha, casting the target to
 * ImageView. Both type values take the same path.
 */
package com.melriza.socialname.Utils;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public final class ImageAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BitmapProcessor target;
    public final int type;

    public ImageAlphaUpdateListener(BitmapProcessor target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                ((ImageView)this.target).setImageAlpha((int)valueAnimator.getAnimatedValue());
                break;
            default:
                ((ImageView)this.target).setImageAlpha((int)valueAnimator.getAnimatedValue());
                break;
        }
    }
}
