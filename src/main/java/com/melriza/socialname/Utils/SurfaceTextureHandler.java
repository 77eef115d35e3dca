/*
 * Supplies small fixed functions chosen by kind, and creates a Surface for a SurfaceRequest. apply
 * ignores its input except in kind 2, which tests a list for Boolean.TRUE. onSurfaceReady builds a
 * texture-backed Surface sized to the request and hands it over together with a cleanup object.
 */
package com.melriza.socialname.Utils;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.util.List;

public final class SurfaceTextureHandler implements ImageListener, FrameListener, SurfaceListener {
    public final int kind;

    public SurfaceTextureHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        // Kind 0 yields TRUE, kind 3 yields FALSE and kind 2 yields whether any list element is
        // TRUE. Every other kind, including 1 and 4, which MultiCallback.chain passes to its
        // waiters, yields null.
        switch (kind) {
            case 0:
                input = (Void) input;
                return Boolean.TRUE;
            case 1:
            case 4:
            case 5:
            default:
                return null;
            case 2:
                return ((List) input).contains(Boolean.TRUE);
            case 6:
                List result = (List) input;
                return null;
            case 7:
                List result2 = (List) input;
                CameraConfig config = CameraDefaults.DEFAULT;
                return null;
            case 3:
                TotalCaptureResult result3 = (TotalCaptureResult) input;
                int i = AeController.MODE;
                return Boolean.FALSE;
        }
    }

    @Override
    public final void onSurfaceReady(SurfaceRequest surfaceRequest) {
        SurfaceTexture texture = new SurfaceTexture(0);
        // The buffer size matches the request's resolution; for example, 1280x720 gives 1280x720
        // buffers. SurfaceCleanup receives both the surface and the texture.
        texture.setDefaultBufferSize(surfaceRequest.resolution.getWidth(), surfaceRequest.resolution.getHeight());
        texture.detachFromGLContext();
        Surface surface = new Surface(texture);
        surfaceRequest.provideSurface(surface, HttpClient.executor(), new SurfaceCleanup(surface, texture));
    }
}
