/*
 * A Camera2 capture callback that re-posts every capture event it receives onto a given executor.
 * Each override packs this callback and the event's arguments into a small task object and hands
 * it to executor.execute, then returns at once, so the camera thread never waits for the work. The
 * task classes receive this instance, from which they can reach the delegate. Whether events reach
 * their handlers in camera order depends on the executor: a single-threaded one keeps the order, a
 * pool may not.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class ExecutorCaptureCallback extends CameraCaptureSession.CaptureCallback {
    /**
     * Runs every posted event task; it is chosen by the caller and never replaced.
     */
    public final Executor executor;
    /**
     * The callback the events are meant for, kept final so all tasks see the same one.
     */
    public final CameraCaptureSession.CaptureCallback delegate;

    public ExecutorCaptureCallback(Executor executor, CameraCaptureSession.CaptureCallback captureCallback) {
        this.executor = executor;
        this.delegate = captureCallback;
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureBufferLost(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, Surface surface, long frameNumber) {
        // The trailing 0 is passed along with the lost buffer's surface and frame number.
        this.executor.execute(new CaptureBufferTask(this, cameraCaptureSession, captureRequest, surface, frameNumber, 0));
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        // CaptureForwardTask serves three events, progressed, completed and failed, which differ
        // only in the result object and the trailing number, here 2.
        this.executor.execute(new CaptureForwardTask(this, cameraCaptureSession, captureRequest, totalCaptureResult, 2));
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureFailed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureFailure captureFailure) {
        // Same task class as completion, with the failure object and number 3.
        this.executor.execute(new CaptureForwardTask(this, cameraCaptureSession, captureRequest, captureFailure, 3));
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureProgressed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureResult captureResult) {
        // Partial results use number 1.
        this.executor.execute(new CaptureForwardTask(this, cameraCaptureSession, captureRequest, captureResult, 1));
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureSequenceAborted(CameraCaptureSession cameraCaptureSession, int sequenceId) {
        // Aborted sequences carry only the session and sequence id, with number 2.
        this.executor.execute(new SessionCallbackTask(this, cameraCaptureSession, sequenceId, 2));
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureSequenceCompleted(CameraCaptureSession cameraCaptureSession, int sequenceId, long frameNumber) {
        // Completed sequences get a task of their own that also holds the last frame number.
        this.executor.execute(new SequenceCompletedTask(this, cameraCaptureSession, sequenceId, frameNumber));
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureStarted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long timestamp, long frameNumber) {
        // Both the start timestamp and frame number are captured now, before the executor runs the
        // task later.
        this.executor.execute(new CaptureStartedTask(this, cameraCaptureSession, captureRequest, timestamp, frameNumber));
    }
}
