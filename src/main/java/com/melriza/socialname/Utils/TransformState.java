package com.melriza.socialname.Utils;

/**
 * The alpha, scale and translation an animation gives a view.
 */
public class TransformState {
    public float alpha = 1f;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float translationX;
    public float translationY;

    /** Alpha is kept within 0..1. */
    public void setAlpha(float alpha) {
        this.alpha = Math.max(0f, Math.min(1f, alpha));
    }
}
