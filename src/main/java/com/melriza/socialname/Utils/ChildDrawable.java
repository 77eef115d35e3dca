/*
 * Base for animated spinner parts: subclasses supply drawSelf, createAnimation and the color, and
 * this class keeps the alpha and draw bounds and runs the animator. start builds the animator
 * lazily and registers this drawable as its update listener. Each frame then calls
 * onAnimationUpdate, which invalidates the drawable and leads to draw, which hands the canvas to
 * drawSelf. Bound changes are copied into drawBounds for drawSelf to use.
 */
package com.melriza.socialname.Utils;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A spinner part: draws itself into its draw bounds through drawSelf, runs the animation
 * createAnimation gives, and redraws on each animation frame.
 */
public abstract class ChildDrawable extends Drawable
        implements ValueAnimator.AnimatorUpdateListener, Animatable, Drawable.Callback {
    public int alpha = 255;
    public Rect drawBounds = new Rect();
    /**
     * Created on the first start and kept afterwards; it stays null until then, and stays null if
     * createAnimation returns null.
     */
    public ValueAnimator animator;

    public abstract void drawSelf(Canvas canvas);

    public abstract ValueAnimator createAnimation();

    public abstract int getColor();

    public abstract void setColor(int color);

    public int getAlphaValue() {
        return alpha;
    }

    public void setAlphaValue(int alpha) {
        setAlpha(alpha);
    }

    @Override
    public void setAlpha(int alpha) {
        // getAlpha and setAlphaValue both route through this field, so it is the single store of
        // the alpha.
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return getAlphaValue();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.RGBA_8888;
    }

    @Override
    public void draw(Canvas canvas) {
        drawSelf(canvas);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // A new Rect is built from the four values, so later changes to the caller's Rect do not
        // move what drawSelf draws into.
        setDrawBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        drawBounds = new Rect(left, top, right, bottom);
    }

    /** The largest square centred in bounds. */
    public static Rect clipSquare(Rect bounds) {
        // Example: bounds of 200 by 100 centred at (100, 50) give side 100 and half 50, so the
        // result is (50, 0, 150, 100); an odd side loses one pixel because half rounds down.
        int side = Math.min(bounds.width(), bounds.height());
        int cx = bounds.centerX();
        int cy = bounds.centerY();
        int half = side / 2;
        return new Rect(cx - half, cy - half, cx + half, cy + half);
    }

    @Override
    public void start() {
        // Only the first start creates the animator and adds the listener; later calls reuse it,
        // so the listener is registered once.
        if (animator == null) {
            animator = createAnimation();
            if (animator == null) {
                return;
            }
            animator.addUpdateListener(this);
        }
        // A running animator is not restarted, but the invalidate below still asks for a redraw.
        if (!animator.isStarted()) {
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animator != null) {
            // end jumps the animator to its final value; the animator is kept for the next start.
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }
}
