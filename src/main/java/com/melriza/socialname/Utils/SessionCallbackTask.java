/*
 * Holds the arguments of an aborted capture sequence as a Runnable. When run, it forwards the
 * session and sequence id to owner.delegate's onCaptureSequenceAborted, reading the delegate at
 * that moment.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Passes an aborted capture sequence on to the delegate of an ExecutorCaptureCallback.
 */
public final class SessionCallbackTask implements Runnable {
    public final ExecutorCaptureCallback owner;
    public final CameraCaptureSession session;
    public final int sequenceId;
    public final int kind;

    public SessionCallbackTask(ExecutorCaptureCallback owner, CameraCaptureSession session, int sequenceId, int kind) {
        this.owner = owner;
        this.session = session;
        this.sequenceId = sequenceId;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.delegate.onCaptureSequenceAborted(session, sequenceId);
    }
}
