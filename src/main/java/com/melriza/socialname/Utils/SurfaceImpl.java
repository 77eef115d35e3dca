package com.melriza.socialname.Utils;

/**
 * The output surface a SurfaceConfig describes.
 */
public interface SurfaceImpl {
}
