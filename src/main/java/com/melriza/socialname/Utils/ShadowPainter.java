/*
 * Holds the paints, path and three shadow colours used to draw a shadow. setShadowColor spreads
 * one base colour into three alpha steps.
 */
package com.melriza.socialname.Utils;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public static final int[] THREE_COLORS = new int[3];
    public static final float[] THREE_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final int[] FOUR_COLORS = new int[4];
    public static final float[] FOUR_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint clearPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final Path path;
    public int startColor;
    public int middleColor;
    public int endColor;
    public final Paint shadowPaint;

    public ShadowPainter() {
        this.path = new Path();
        this.clearPaint = new Paint();
        Paint paint = new Paint();
        this.shadowPaint = paint;
        // Starts from opaque black; clearPaint gets colour 0, which is fully transparent.
        setShadowColor(-16777216);
        this.clearPaint.setColor(0);
        Paint paint2 = new Paint(4);
        this.cornerPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        // edgePaint copies cornerPaint, so it is also a fill paint with the same flags.
        this.edgePaint = new Paint(paint2);
    }

    public final void setShadowColor(int shadowColor) {
        // Alphas of 68, 20 and 0 out of 255 fade the base colour from about 27% to about 8% to
        // fully clear. Only the start colour is applied to shadowPaint.
        this.startColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        this.middleColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        this.endColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        this.shadowPaint.setColor(this.startColor);
    }

}
