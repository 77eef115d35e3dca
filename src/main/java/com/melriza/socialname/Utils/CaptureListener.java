package com.melriza.socialname.Utils;

/**
 * Told how a video recording ended: saved (with where it was saved) or failed.
 */
public interface CaptureListener {
    void onPictureSelected(CaptureResult result);

    void onError(int code, String message, Throwable cause);
}
