package com.melriza.socialname.Utils;

/**
 * Told of each candidate point while an image is searched.
 */
public interface ResultPointCallback {
    void foundPossibleResultPoint(ResultPoint point);
}
