/*
 * Static helper that passes a session and a surface straight to the given StateCallback's
 * onSurfacePrepared method.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

public abstract class SurfaceCallbacks {
  public static void notifySurfacePrepared(CameraCaptureSession.StateCallback callback,
                                            CameraCaptureSession session, Surface surface) {
    callback.onSurfacePrepared(session, surface);
  }
}
