/*
 * Styles a SeekBar from its AppCompatSeekBar attributes and paints its tick marks. The bar's setup
 * calls init once, which reads the thumb and the tick mark and passes the tick mark to
 * setTickMark. setTickMark swaps the drawable field, which draw then reads. The bar's own drawing
 * must call draw to paint the marks.
 */
package com.melriza.socialname.Utils;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.melriza.socialname.R;

/**
 * Reads a seek bar's thumb and tick mark attributes and draws the tick mark at each step.
 */
public final class MyAppCompatSeekBarHelper {
    public final SeekBar view;
    /** The tick mark, or null. */
    public Drawable drawable;

    public MyAppCompatSeekBarHelper(SeekBar view) {
        this.view = view;
    }

    public void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        Drawable thumb = a.getDrawable(R.styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            view.setThumb(thumb);
        }
        Drawable tickMark = a.getDrawable(R.styleable.AppCompatSeekBar_tickMark);
        // The tint goes on a mutated drawable, so other users of the same drawable keep their own
        // tint.
        if (tickMark != null && a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            tickMark = tickMark.mutate();
            tickMark.setTintList(a.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint));
        }
        a.recycle();
        setTickMark(tickMark);
    }

    public void setTickMark(Drawable tickMark) {
        // The old drawable is detached so it no longer invalidates this view.
        if (drawable != null) {
            drawable.setCallback(null);
        }
        drawable = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(view);
            tickMark.setLayoutDirection(view.getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(view.getDrawableState());
            }
        }
        view.invalidate();
    }

    /** Draws the tick mark at each of the bar's max + 1 steps, along its vertical centre. */
    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        int count = view.getMax();
        // A max of 0 or 1 draws no marks at all.
        if (count <= 1) {
            return;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size (-1) is drawn 2 by 2 pixels around each step.
        int halfW = w >= 0 ? w / 2 : 1;
        int halfH = h >= 0 ? h / 2 : 1;
        drawable.setBounds(-halfW, -halfH, halfW, halfH);
        // Example: width 220, padding 10 on each side and max 4 give spacing 50, so marks fall at
        // x 10, 60, 110, 160 and 210.
        float spacing = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / (float) count;
        int saveCount = canvas.save();
        canvas.translate(view.getPaddingLeft(), view.getHeight() / 2f);
        for (int i = 0; i <= count; i++) {
            drawable.draw(canvas);
            canvas.translate(spacing, 0);
        }
        canvas.restoreToCount(saveCount);
    }
}
