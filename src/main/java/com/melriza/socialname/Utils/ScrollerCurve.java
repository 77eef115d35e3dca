package com.melriza.socialname.Utils;

/**
 * Library remnant (androidx.core's auto-scroll ramp): how strongly an auto-scroll moves over time,
 * at velocity pixels per millisecond. From startTime it ramps up to half strength over
 * rampUpDuration; once finishTime is set it ramps from 1 - fraction to full over settleWindow.
 * lastTime is when the last step was taken.
 */
public class ScrollerCurve {
    public long startTime;
    public long finishTime = -1L;
    public long lastTime;
    public float fraction;
    public int rampUpDuration = 500;
    public int settleWindow = 500;
    public float velocity;

    public float getValueAt(long now) {
        if (now < startTime) {
            return 0.0f;
        }
        if (finishTime < 0 || now < finishTime) {
            return 0.5f * clamp((now - startTime) / (float) rampUpDuration);
        }
        return (1.0f - fraction) + fraction * clamp((now - finishTime) / (float) settleWindow);
    }

    private static float clamp(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
