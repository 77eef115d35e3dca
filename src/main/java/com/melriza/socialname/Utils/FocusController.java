package com.melriza.socialname.Utils;

/**
 * The exposure pre-capture step of a camera; state records whether it has been triggered.
 */
public final class FocusController {
    public final CameraSession camera;
    public final State state = new State();

    public FocusController(CameraSession camera) {
        this.camera = camera;
    }

    public static final class State {
        public boolean triggered;
    }
}
