/*
 * Runs one zoom animation frame per call. It measures elapsed time against the controller's zoom
 * duration, eases that fraction with the controller's interpolator, and blends from startValue to
 * endValue. It then applies the blended value as a ratio to the current scale, about the pivot,
 * through the scale listener, and reposts itself on the image view until the eased value reaches
 * 1.
 */
package com.melriza.socialname.Utils;

public final class InterpolatedFrameTask implements Runnable {
    public final ZoomController animator;
    public final float pivotX;
    public final float pivotY;
    public final long startTime;
    public final float startValue;
    public final float endValue;

    public InterpolatedFrameTask(ZoomController animator, float startValue, float endValue, float pivotX, float pivotY) {
        this.animator = animator;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        // The start time is captured at construction, so any delay before the first frame runs
        // counts toward the duration.
        this.startTime = System.currentTimeMillis();
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void run() {
        long elapsed = System.currentTimeMillis() - startTime;
        ZoomController controller = animator;
        // Clamped at 1 so a late frame never passes the end; for example, with a duration of 200,
        // an elapsed time of 150 gives 0.75 and 260 gives 1.
        float fraction = Math.min(1.0f, elapsed * 1f / controller.zoomDuration);
        float interpolated = controller.interpolator.getInterpolation(fraction);
        float value = LayoutUtils.lerp(endValue, startValue, interpolated, startValue);
        // Scale relative to the current scale of the controller
        float scale = value / controller.getScale();
        // For example, a target of 2.0 on a current scale of 1.6 passes a factor of 1.25.
        controller.scaleListener.onScale(scale, pivotX, pivotY, 0, 0);
        // Keep posting frames until the interpolation is complete
        if (interpolated < 1f) {
            controller.imageView.postOnAnimation(this);
        }
    }
}
