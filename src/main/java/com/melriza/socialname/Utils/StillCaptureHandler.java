package com.melriza.socialname.Utils;

/**
 * Takes still pictures; its capture requests are queued on a CaptureScheduler (TaskDispatcher
 * kind 0).
 */
public interface StillCaptureHandler {
}
