package com.melriza.socialname.Utils;

/**
 * The screen a camera view reports its recording errors to.
 */
public interface CaptureHost {
}
