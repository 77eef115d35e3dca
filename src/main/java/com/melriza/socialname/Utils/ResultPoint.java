package com.melriza.socialname.Utils;

/**
 * A point found in an image, in pixels.
 */
public class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
