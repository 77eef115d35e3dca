/*
 * Wraps a surface in an OutputConfiguration built once at construction. Equality and hashing both
 * defer to that configuration, so two wrappers match exactly when their configurations do.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

/**
 * An output surface from Android 9 on, held as the platform OutputConfiguration.
 */
public final class SurfaceImplApi28 implements SurfaceImpl {
    public final OutputConfiguration config;

    public SurfaceImplApi28(int surfaceType, Surface surface) {
        this.config = new OutputConfiguration(surfaceType, surface);
    }

    @Override
    public boolean equals(Object o) {
        // The other object must be this same class, so comparing with a SurfaceImplLegacy always
        // gives false.
        return o instanceof SurfaceImplApi28 && config.equals(((SurfaceImplApi28) o).config);
    }

    @Override
    public int hashCode() {
        return config.hashCode();
    }
}
