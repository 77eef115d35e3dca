/*
 * A result callback that starts one camera operation chosen by kind and returns a tag naming it.
 * Target and argument are cast to the types each kind expects, and the CaptureError passed in
 * travels with the started work into the task or callback objects.
 */
package com.melriza.socialname.Utils;

import android.view.Surface;

public final class TaskDispatcher implements ResultCallback {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskDispatcher(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final String runWithTag(CaptureError captureError) {
        // Java matches case labels regardless of their order, so kind 3 still reaches its own
        // branch although it follows default; every kind other than 0, 1 and 3 takes the surface
        // path.
        switch (this.kind) {
            case 0:
                // A target or argument of the wrong type for the kind throws ClassCastException
                // here.
                StillCaptureHandler captureHandler = (StillCaptureHandler) this.target;
                CaptureScheduler scheduler = (CaptureScheduler) this.argument;
                scheduler.schedule(new StillCaptureTask(captureHandler, captureError));
                return "submitStillCapture";
            case 1:
                FocusMeteringHandler focusHandler = (FocusMeteringHandler) this.target;
                MeteringRequest meteringRequest = (MeteringRequest) this.argument;
                // The control task runs on the focus handler's own executor, not on the caller's
                // thread.
                focusHandler.executor.execute(new ControlTask(focusHandler, captureError, meteringRequest, 1));
                return "startFocusAndMetering";
            case 2:
            default:
                TexturePreview preview = (TexturePreview) this.target;
                Surface surface = (Surface) this.argument;
                FriendsState.log("TextureViewImpl", "Surface set on Preview.");
                // The result callback from SurfaceResultCallback gets kind 1 and the same
                // captureError.
                preview.surfaceRequest.provideSurface(surface, HttpClient.executor(), new SurfaceResultCallback(1, captureError));
                // The tag embeds the request and surface through their toString output.
                return "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]";
            case 3:
                androidx.camera.lifecycle.b provider = (androidx.camera.lifecycle.b) this.target;
                CameraSession runtime = (CameraSession) this.argument;
                // Holds provider.a's monitor while the callback is attached to the chain.
                synchronized (provider.a) {
                    // The chain starts from provider.c, continues with a MultiCallback holding the
                    // runtime, and then gets a CompleterCallback; both stages are given
                    // HttpClient.executor().
                    ChainCleaner.addCallback(FutureSequence.of(provider.c).thenAsync(new MultiCallback(2, runtime), HttpClient.executor()), new CompleterCallback(provider, captureError, runtime, 9), HttpClient.executor());
                }
                return "ProcessCameraProvider-initializeCameraX";
        }
    }
}
