/*
 * Defers one capture-start event: the constructor records session, request, timestamp and frame
 * number, and run replays them unchanged to the owner's delegate on whichever thread runs the
 * task.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

/**
 * Passes a capture start on to the delegate of an ExecutorCaptureCallback.
 */
public final class CaptureStartedTask implements Runnable {
    public final ExecutorCaptureCallback owner;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final long timestamp;
    public final long frameNumber;

    public CaptureStartedTask(ExecutorCaptureCallback owner, CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        this.owner = owner;
        this.session = session;
        this.request = request;
        this.timestamp = timestamp;
        this.frameNumber = frameNumber;
    }

    @Override
    public void run() {
        // The delegate is read at run time, and the arguments keep the order onCaptureStarted
        // declares.
        owner.delegate.onCaptureStarted(session, request, timestamp, frameNumber);
    }
}
