package com.melriza.socialname.Utils;

/**
 * Marks what a CaptureResultWaiter checks results with.
 */
public interface FrameListener {
}
