package com.melriza.socialname.UI.Support.Custome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round badge showing count in white on color. Callers set both fields and then call
 * requestLayout, which measures the badge for the new count and redraws it.
 */
public class BadgeView extends View {

    public int count;
    public int color = Color.RED;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String text = String.valueOf(count);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int pad = (int) (textPaint.getTextSize() / 3);
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + pad * 2;
        // A single digit gives a circle; longer counts stretch it into a pill.
        int width = Math.max(height, (int) Math.ceil(textPaint.measureText(text)) + pad * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The size may stay the same while the count or colour changed.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        backgroundPaint.setColor(color);
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(String.valueOf(count), getWidth() / 2f, baseline, textPaint);
    }
}
