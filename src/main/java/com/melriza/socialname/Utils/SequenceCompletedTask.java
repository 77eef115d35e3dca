/*
 * Captures the session, sequence id and last frame number of a completed capture sequence. When
 * run, it replays them unchanged to owner.delegate's onCaptureSequenceCompleted, so the callback
 * can be posted and deferred as a Runnable.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Passes the end of a capture sequence on to the delegate of an ExecutorCaptureCallback.
 */
public final class SequenceCompletedTask implements Runnable {
    public final ExecutorCaptureCallback owner;
    public final CameraCaptureSession session;
    public final int sequenceId;
    public final long frameNumber;

    public SequenceCompletedTask(ExecutorCaptureCallback owner, CameraCaptureSession session, int sequenceId, long frameNumber) {
        this.owner = owner;
        this.session = session;
        this.sequenceId = sequenceId;
        this.frameNumber = frameNumber;
    }

    @Override
    public void run() {
        // owner.delegate is read when the task runs, not when it is built, so a delegate set in
        // between receives the call.
        owner.delegate.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
    }
}
