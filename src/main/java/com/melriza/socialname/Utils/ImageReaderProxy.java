package com.melriza.socialname.Utils;

/**
 * A camera image reader: its images, newest or in order, up to maxImages held at once. The
 * acquire calls return null when no image is waiting.
 */
public interface ImageReaderProxy {
    ImageProxy acquireLatestImage();

    ImageProxy acquireNextImage();

    int getMaxImages();
}
