/*
 * Adapts CameraCallback events to a CaptureError listener. Closing is reported through Logger3,
 * errors become a CameraException failure, and results are forwarded. The mode chosen at
 * construction only changes which result reaches the listener.
 */
package com.melriza.socialname.Utils;

public final class CameraCallbacks extends CameraCallback {
    public final int mode;

    /**
     * May be null, in which case each handler does nothing.
     */
    public final CaptureError callback;

    public CameraCallbacks(CaptureError callback, int mode) {

        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClosed() {
        int mode = this.mode;
        CaptureError callback = this.callback;
        switch (mode) {
            case 0:
                if (callback != null) {
                    Logger3.reportError("Camera is closed", callback);
                }
                break;
            default:
                if (callback != null) {
                    Logger3.reportError("Camera is closed", callback);
                }
                break;
        }
    }

    @Override
    public final void onError(CameraError error) {
        int mode = this.mode;
        CaptureError callback = this.callback;
        switch (mode) {
            case 0:
                if (callback != null) {
                    // The CameraError itself is not passed on; in either mode the listener gets a
                    // fresh CameraException.
                    callback.onFailure(new CameraException());
                }
                break;
            default:
                if (callback != null) {
                    callback.onFailure(new CameraException());
                }
                break;
        }
    }

    @Override
    public final void onResult(CaptureResult2 result) {
        int mode = this.mode;
        CaptureError callback = this.callback;
        // Mode 0 forwards the capture result; any other mode reports completion with a null
        // result, so listeners must accept null.
        switch (mode) {
            case 0:
                if (callback != null) {
                    callback.onResult(result);
                }
                break;
            default:
                if (callback != null) {
                    callback.onResult(null);
                }
                break;
        }
    }
}
