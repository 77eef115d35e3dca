package com.melriza.socialname.Utils;

/**
 * Waits for a camera's repeating request to start; result is completed when it has.
 */
public final class RepeatingRequestWaiter {
    public CaptureError result;
}
