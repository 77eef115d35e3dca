package com.melriza.socialname.Utils;

/**
 * Starts work whose outcome goes to the given completer; returns a label for the work.
 */
public interface ResultCallback {
    String runWithTag(CaptureError completer);
}
