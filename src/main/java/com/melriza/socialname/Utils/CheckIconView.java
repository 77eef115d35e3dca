/*
 * Draws a fixed-size circular icon chosen by mode: mode 1 fills a circle and strokes a curved
 * arrow capped by a filled triangular head, mode 2 fills a circle and strokes a check-mark
 * outline, and any other mode draws only what super.onDraw draws. All geometry comes from size in
 * the constructor, and onMeasure reports that same size for both sides, so the drawing always
 * matches the measured square.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public final class CheckIconView extends View {

    public final float centerX;
    public final float centerY;
    public final Paint paint;
    public final int size;
    public final Path path;
    public final float strokeWidth;
    public final float iconSize;
    public final int mode;
    public final RectF rect;
    public final float radius;

    public CheckIconView(Context context, int mode, int size) {
        super(context);
        this.mode = mode;
        this.size = size;
        float sizeF = size;
        radius = sizeF / 2.0f;
        centerX = radius;
        centerY = centerX;
        paint = new Paint();
        path = new Path();
        strokeWidth = sizeF / 50.0f;
        iconSize = size / 12.0f;
        // The rectangle spans from the center to center + 2 * iconSize across and center ±
        // iconSize down, so the arc has radius iconSize; for size 120, iconSize is 10 and the
        // rectangle is (60, 50, 80, 70).
        rect = new RectF(centerY, centerY - iconSize, 2.0f * iconSize + centerY, iconSize + centerY);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strokeWidth = this.strokeWidth;
        float radius = this.radius;
        float centerY = this.centerY;
        float centerX = this.centerX;
        Path path = this.path;
        Paint paint = this.paint;
        int mode = this.mode;
        if (mode == 1) {
            paint.setAntiAlias(true);
            paint.setColor(-287515428);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setColor(-16777216);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            float iconSize = this.iconSize;
            path.reset();
            path.moveTo(centerX - iconSize / 7.0F, centerY + iconSize);
            path.lineTo(centerX + iconSize, centerY + iconSize);
            // Android angles run clockwise from 3 o'clock, so starting at 90 (the bottom) and
            // sweeping -180 passes the right edge and ends at the top; the lineTo before it ends
            // exactly at that start point, (center + iconSize, center + iconSize).
            path.arcTo(rect, 90.0F, -180.0F);
            path.lineTo(centerX - iconSize, centerY - iconSize);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            path.reset();
            // A filled triangle sits at the stroked path's end point (center - iconSize, center -
            // iconSize), and its tip reaches 0.6 * iconSize further left.
            path.moveTo(centerX - iconSize, (float) (centerY - iconSize * 1.5));
            path.lineTo(centerX - iconSize, (float) (centerY - iconSize / 2.3));
            path.lineTo((float) (centerX - iconSize * 1.6), centerY - iconSize);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (mode == 2) {
            paint.setAntiAlias(true);
            paint.setColor(-1);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(-16724992);
            paint.setStrokeWidth(strokeWidth);
            int size = this.size;
            path.reset();
            // These points are fractions of size, not iconSize; for size 120 they are about (40,
            // 60), (54.3, 75.6), (90, 45.9) and (54.3, 72.8), and close() joins the last back to
            // the first.
            path.moveTo(centerX - size / 6.0F, centerY);
            path.lineTo(centerX - size / 21.2F, size / 7.7F + centerY);
            path.lineTo(size / 4.0F + centerX, centerY - size / 8.5F);
            path.lineTo(centerX - size / 21.2F, size / 9.4F + centerY);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's constraints are overridden, so the view is always size by size pixels
        // whatever the layout asks.
        setMeasuredDimension(size, size);
    }
}
