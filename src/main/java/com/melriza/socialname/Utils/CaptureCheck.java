package com.melriza.socialname.Utils;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Looks at each capture result until one completes what it waits for; then returns true.
 */
public interface CaptureCheck {
    boolean isComplete(TotalCaptureResult result);
}
