package com.melriza.socialname.Utils;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

/**
 * Releases a provided surface and its texture once the camera is done with them.
 */
public final class SurfaceCleanup implements Consumer<Object> {
    public final Surface surface;
    public final SurfaceTexture texture;

    public SurfaceCleanup(Surface surface, SurfaceTexture texture) {
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        surface.release();
        texture.release();
    }
}
