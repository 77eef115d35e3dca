/*
 * Checks each capture result to see whether autofocus has reached the requested mode in a frame
 * newer than the given timestamp. When it has, it runs the owner's pending focus completer with a
 * null argument, clears it, and reports the check complete.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class AutoFocusCaptureCallback  implements CaptureCheck {
    public final long timestamp;
    public final FocusMeteringHandler owner;
    public final int targetMode;

    public AutoFocusCaptureCallback(int targetMode, long timestamp, FocusMeteringHandler obj) {
        this.owner = obj;
        this.targetMode = targetMode;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean isComplete(TotalCaptureResult it) {
        boolean isAutoFocusReady = false;
        // Both tests must pass. A result in the target mode whose timing is not newer than the
        // timestamp still returns false. Clearing the completer below keeps later matching results
        // from calling it a second time.
        if (it.get(CaptureResult.CONTROL_AF_MODE) == this.targetMode
                && CaptureResultUtil.isUpdatedSince(it, this.timestamp)) {
            CaptureError tmpRunnable = this.owner.focusCompleter;
            if (tmpRunnable != null) {
                tmpRunnable.onResult(null);
                this.owner.focusCompleter = null;
            }
            isAutoFocusReady = true;
        }
        return isAutoFocusReady;
    }
}
