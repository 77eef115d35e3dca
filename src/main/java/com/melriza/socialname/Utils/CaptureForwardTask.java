/*
 * Holds one capture outcome with its session and request, and on run forwards it to the owner's
 * delegate. result is stored untyped and cast in run to the type the chosen callback expects, so
 * the kind a caller gives must match the object it passes as result.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Passes a capture outcome on to the delegate of an ExecutorCaptureCallback: kind 1 progress,
 * 2 completion, 3 failure.
 */
public final class CaptureForwardTask implements Runnable {
    public final ExecutorCaptureCallback owner;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final Object result;
    public final int kind;

    public CaptureForwardTask(ExecutorCaptureCallback owner, CameraCaptureSession session, CaptureRequest request, Object result, int kind) {
        this.owner = owner;
        this.session = session;
        this.request = request;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 1 or 2 goes to onCaptureFailed, so kind 0 and kind 3 both report a
        // failure. A result whose class does not fit its kind, such as a CaptureFailure given with
        // kind 2, throws ClassCastException at the cast.
        switch (kind) {
            case 1:
                owner.delegate.onCaptureProgressed(session, request, (CaptureResult) result);
                return;
            case 2:
                owner.delegate.onCaptureCompleted(session, request, (TotalCaptureResult) result);
                return;
            default:
                owner.delegate.onCaptureFailed(session, request, (CaptureFailure) result);
        }
    }
}
