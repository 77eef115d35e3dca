package com.melriza.socialname.Utils;

/**
 * The capture button's events: a photo taken, a recording started, progressing, ended (times in
 * milliseconds), too short to keep, and zooming.
 */
public interface CaptureCallback {
    void onTakePicture();

    void onRecordStart();

    void onRecordProgress(long time);

    void onRecordEnd(long time);

    void onRecordShort(long time);

    void onZoom(float zoom);
}
