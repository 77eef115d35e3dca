package com.melriza.socialname.Utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

/**
 * Drawable that draws its shape with a single anti-aliased paint color.
 *
 * The default paint color is {@link Color#WHITE}.
 */
public abstract class TintedPaintDrawable extends ChildDrawable {
    public final Paint paint;
    public int baseColor, argb;

    public TintedPaintDrawable() {
        // Runs before paint exists; setColor only sets fields, so it must never touch paint.
        setColor(Color.WHITE);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(argb);
    }

    /** Returns the color last passed to {@link #setColor(int)}. */
    @Override
    public final int getColor() {
        return baseColor;
    }

    /**
     * Sets the base color; the paint color is this color with its alpha
     * scaled by the drawable's alpha.
     *
     * @param color The new ARGB color
     */
    @Override
    public final void setColor(int color) {
        this.baseColor = color;
        // Keeps the RGB bits and scales the colour's alpha by the drawable alpha. Adding alpha>>7
        // maps 255 to 256, so alpha 255 keeps 0xFF unchanged. Alpha 128 gives 0xFF*129>>8 = 128.
        this.argb = color << 8 >>> 8 | ((color >>> 24) * (this.alpha + (this.alpha >> 7)) >> 8) << 24;
    }

    @Override
    public final void drawSelf(Canvas canvas) {
        Paint paint = this.paint;
        // The paint colour is reset from argb on every draw, so a colour change made elsewhere
        // does not persist.
        paint.setColor(this.argb);
        drawShape(canvas, paint);
    }

    /**
     * Sets the drawing alpha
     *
     * @param alpha int in range [0, 0xFF]
     */
    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        int color = baseColor;
        // Same formula as setColor, so the order of setAlpha and setColor calls gives the same
        // result.
        this.argb = (color >>> 24) * (alpha + (alpha >> 7)) >> 8 << 24 | color << 8 >>> 8;
    }

    /**
     * Sets the {@link android.graphics.ColorFilter} used by the paint.
     *
     * @param colorFilter {@code ColorFilter} applied when drawing the shape.
     */
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public abstract void drawShape(Canvas canvas, Paint paint);
}
