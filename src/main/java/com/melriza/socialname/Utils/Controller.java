package com.melriza.socialname.Utils;

/**
 * A still-capture step that waits for a capture result on session, at most timeoutNs (0 = no
 * limit).
 */
public final class Controller {
    public final CameraSession session;
    public final long timeoutNs;

    public Controller(CameraSession session, long timeoutNs) {
        this.session = session;
        this.timeoutNs = timeoutNs;
    }
}
