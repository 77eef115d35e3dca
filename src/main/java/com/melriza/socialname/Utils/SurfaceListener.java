package com.melriza.socialname.Utils;

/**
 * Told when a camera asks for a surface to draw into.
 */
public interface SurfaceListener {
    void onSurfaceReady(SurfaceRequest surfaceRequest);
}
