/*
 * Static pass-throughs to VelocityTracker's per-axis queries: velocity on an axis, optionally for
 * one pointer id, and whether the tracker supports that axis.
 */
package com.melriza.socialname.Utils;

import android.view.VelocityTracker;

public abstract class VelocityTrackerUtils {
    /**
     * Returns the last computed value, so computeCurrentVelocity must run on the tracker first.
     */
    public static float getAxisVelocity(VelocityTracker tracker, int axis) {
        return tracker.getAxisVelocity(axis);
    }

    public static float getAxisVelocityForPointer(VelocityTracker tracker, int axis, int pointerId) {
        return tracker.getAxisVelocity(axis, pointerId);
    }

    public static boolean isAxisSupported(VelocityTracker tracker, int axis) {
        return tracker.isAxisSupported(axis);
    }
}
