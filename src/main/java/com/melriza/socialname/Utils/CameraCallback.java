package com.melriza.socialname.Utils;

/**
 * Told how a capture request ended; each method does nothing unless overridden.
 */
public abstract class CameraCallback {
    public void onClosed() {
    }

    public void onError(CameraError error) {
    }

    public void onResult(CaptureResult2 result) {
    }
}
