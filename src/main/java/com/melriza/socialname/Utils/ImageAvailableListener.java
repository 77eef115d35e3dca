package com.melriza.socialname.Utils;

/**
 * Told when a camera image reader has a new image to take.
 */
public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderProxy reader);
}
