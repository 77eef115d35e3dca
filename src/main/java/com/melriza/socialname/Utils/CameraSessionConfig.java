/*
 * Contract for the values a camera2 capture session is built from: its surfaces, executor, state
 * callback, capture mode and tag, plus a settable callback and repeating request.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Settings used to open a camera capture session.
 */
public interface CameraSessionConfig {
    Object getTag();
    void setCallback(InputConfigurationWrapper callback);
    InputConfigurationWrapper getCallback();
    int getCaptureMode();
    Executor getExecutor();
    void setRepeatingRequest(CaptureRequest captureRequest);
    CameraCaptureSession.StateCallback getStateCallback();
    List getSurfaces();
}
