package com.melriza.socialname.Utils;

/**
 * A camera with work that waits (DispatchRunnable kind 0): pending says there is some, state is
 * the camera's state (in state 2 pending work is applied at once), applyPending applies it.
 */
public abstract class CaptureSession {
    public boolean pending;
    public int state;

    /** Tries to open the camera now; fromScheduledReopen tells a timed retry from a direct one. */
    public abstract void applyPending(boolean fromScheduledReopen);
}
