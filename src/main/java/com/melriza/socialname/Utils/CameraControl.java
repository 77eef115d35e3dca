package com.melriza.socialname.Utils;

import java.util.concurrent.Executor;

/**
 * The controls of a camera. Fields (named as the callers read them): d whether the camera is
 * active, m the request template, a the session requests go to, b the executor control work
 * runs on; torchOn whether the torch is lit.
 */
public final class CameraControl {
    public boolean d;
    public int m;
    public final CameraSession a;
    public final Executor b;
    public boolean torchOn;
    /**
     * The session-options control (DispatchRunnable kind 1): active while the camera is;
     * pendingStart an update asked for while inactive, which owner runs once active; error the
     * completer of the update in flight, failed when the control goes inactive.
     */
    public boolean active;
    public boolean pendingStart;
    public ScrollController owner;
    public CaptureError error;

    public CameraControl(CameraSession a, Executor b) {
        this.a = a;
        this.b = b;
    }

    /** Turns the torch on or off and completes completer once done. */
    public void setTorch(CaptureError completer, boolean on) {
        torchOn = on;
        completer.onResult(null);
    }
}
