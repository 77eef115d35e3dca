package com.melriza.socialname.Utils;

/**
 * The image reader that keeps camera images for reprocessing.
 */
public interface ImageReaderHolder {
}
