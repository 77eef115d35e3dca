package com.melriza.socialname.Utils;

/**
 * Base of popup animation settings: the pivots the animation starts and ends at, as fractions of
 * the view.
 */
public abstract class TransformBase {
    public float pivotFromX = 0.5f;
    public float pivotFromY = 0.5f;
    public float pivotToX = 0.5f;
    public float pivotToY = 0.5f;

    /** Puts the settings back to their defaults. */
    public abstract void reset();
}
