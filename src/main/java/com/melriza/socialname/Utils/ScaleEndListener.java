/*
 * Sets a view to fixed scale values once an animation ends.
 */
package com.melriza.socialname.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//动画结束时设置视图缩放的监听器
public final class ScaleEndListener extends AnimatorListenerAdapter {

    public final float scaleX;

    public final float scaleY;

    public final View view;

    public ScaleEndListener(
            final View view,
            final float scaleX,
            final float scaleY
    ) {

        this.view = view;

        this.scaleX = scaleX;

        this.scaleY = scaleY;

    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        // onAnimationEnd also runs after a cancel, so the view ends at these scales even when the
        // animation is cut short.
        this.view.setScaleX(this.scaleX);

        this.view.setScaleY(this.scaleY);

    }

}
