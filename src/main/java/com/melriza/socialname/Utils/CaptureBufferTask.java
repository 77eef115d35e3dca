/*
 * Holds the arguments of one lost-buffer event so the call on the owner's delegate can run later,
 * on whatever thread or executor runs this task. The constructor only records the values, and run
 * passes session, request, surface and frame number on unchanged.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

/**
 * Passes a lost capture buffer on to the delegate of an ExecutorCaptureCallback.
 */
public final class CaptureBufferTask implements Runnable {
    public final ExecutorCaptureCallback owner;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final Surface surface;
    public final long frameNumber;
    public final int kind;

    public CaptureBufferTask(ExecutorCaptureCallback owner, CameraCaptureSession session, CaptureRequest request, Surface surface, long frameNumber, int kind) {
        this.owner = owner;
        this.session = session;
        this.request = request;
        this.surface = surface;
        this.frameNumber = frameNumber;
        this.kind = kind;
    }

    @Override
    public void run() {
        // owner.delegate is looked up when the task runs, not when it is built, and kind is not
        // passed on.
        owner.delegate.onCaptureBufferLost(session, request, surface, frameNumber);
    }
}
