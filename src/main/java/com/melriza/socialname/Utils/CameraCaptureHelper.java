/*
 * Static pass-throughs to camera2: one forwards a capture-queue-empty event to a session state
 * callback, and the other builds an OutputConfiguration from a size and a consumer class.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public abstract class CameraCaptureHelper {
    public static void notifyCaptureQueueEmpty(CameraCaptureSession.StateCallback callback, CameraCaptureSession session) {
        callback.onCaptureQueueEmpty(session);
    }

    public static <T> OutputConfiguration createOutputConfiguration(Size size, Class<T> klass) {
        return new OutputConfiguration(size, klass);
    }
}
