package com.melriza.socialname.Utils;

/**
 * Told to scale by a factor around a focus point, moving by dx, dy.
 */
public interface ScaleListener {
    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);
}
