/*
 * Session state callback that ignores every camera2 capture session event, configuration failure
 * included, because each override has an empty body.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

/**
 * Extends the framework StateCallback, so it can be passed wherever the camera2 session API
 * expects one.
 */
public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback
{
    @Override
    public void onConfigured(CameraCaptureSession captureSession)
    {
    }

    @Override
    public void onReady(CameraCaptureSession captureSession)
    {
    }

    @Override
    public void onActive(CameraCaptureSession captureSession)
    {
    }

    @Override
    public void onClosed(CameraCaptureSession captureSession)
    {
    }

    @Override
    public void onSurfacePrepared(CameraCaptureSession captureSession, Surface surface)
    {
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession captureSession)
    {
    }

    @Override
    public void onCaptureQueueEmpty(CameraCaptureSession captureSession)
    {
    }
}
