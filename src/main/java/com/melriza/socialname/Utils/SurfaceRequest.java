package com.melriza.socialname.Utils;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * A camera's request for a surface of a given resolution; whoever provides one also says what
 * to do once the camera is done with it.
 */
public final class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    public Consumer<Object> onDone;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Object> onDone) {
        this.surface = surface;
        this.executor = executor;
        this.onDone = onDone;
    }
}
