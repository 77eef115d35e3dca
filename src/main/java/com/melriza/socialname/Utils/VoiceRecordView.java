package com.melriza.socialname.Utils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Library remnant (PictureSelector camerax's capture button): the round record button of the
 * camera screen, owner. A long press (DispatchRunnable3 tag 18) sets state 3 and grows the outer
 * ring from baseX by spanX while the inner disc shrinks from posX by stepX.
 */
public class VoiceRecordView extends TimedView {
    public int state;
    public float baseX;
    public float spanX;
    public float posX;
    public float stepX;
    private float outerRadius;
    private float innerRadius;
    private AnimatorSet animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VoiceRecordView(Context context) {
        super(context);
    }

    /** Animates the outer ring from outerFrom to outerTo and the inner disc from innerFrom to innerTo. */
    public void moveTo(float outerFrom, float outerTo, float innerFrom, float innerTo) {
        if (animator != null) {
            animator.cancel();
        }
        ValueAnimator outer = ValueAnimator.ofFloat(outerFrom, outerTo);
        outer.addUpdateListener(animation -> {
            outerRadius = (float) animation.getAnimatedValue();
            invalidate();
        });
        ValueAnimator inner = ValueAnimator.ofFloat(innerFrom, innerTo);
        inner.addUpdateListener(animation -> {
            innerRadius = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator = new AnimatorSet();
        animator.playTogether(outer, inner);
        animator.setDuration(100L);
        animator.start();
    }

    /** Stops the record animation and shows the button at rest. */
    public void cancelRecording() {
        if (animator != null) {
            animator.cancel();
        }
        outerRadius = baseX;
        innerRadius = posX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(0xEEDCDCDC);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);
    }
}
