/*
 * Wraps a surface type and a Surface in an implementation chosen by SDK level: SurfaceImplApi28 on
 * Android P (API 28) or newer, SurfaceImplLegacy below that. Equality and hash code are passed on
 * to that implementation.
 */
package com.melriza.socialname.Utils;

import android.os.Build;
import android.view.Surface;

public final class SurfaceConfig {

    public final SurfaceImpl impl;

    public SurfaceConfig(int surfaceType, Surface surface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            impl = new SurfaceImplApi28(surfaceType, surface);
        } else {
            impl = new SurfaceImplLegacy(surfaceType, surface);
        }
    }

    /**
     * Uses the given legacy implementation whatever the SDK level.
     */
    public SurfaceConfig(SurfaceImplLegacy legacyImpl) {
        impl = legacyImpl;
    }


    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof SurfaceConfig)) {
            return false;
        }
        SurfaceConfig other = (SurfaceConfig) object;
        if (!this.impl.equals(other.impl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return impl.hashCode();
    }
}
