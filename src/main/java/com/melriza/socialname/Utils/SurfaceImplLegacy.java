/*
 * Keeps the surface type and surface as plain fields and compares instances by both values, so
 * equal pairs behave as one key in hash-based collections.
 */
package com.melriza.socialname.Utils;

import android.view.Surface;
import java.util.Objects;

/**
 * An output surface and its group before Android 9: both are kept as given.
 */
public final class SurfaceImplLegacy implements SurfaceImpl {
    public final int surfaceType;
    public final Surface surface;

    public SurfaceImplLegacy(int surfaceType, Surface surface) {
        this.surfaceType = surfaceType;
        this.surface = surface;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SurfaceImplLegacy)) {
            return false;
        }
        SurfaceImplLegacy other = (SurfaceImplLegacy) o;
        // Objects.equals makes a null surface equal only to another null surface.
        return surfaceType == other.surfaceType && Objects.equals(surface, other.surface);
    }

    @Override
    public int hashCode() {
        // Combines the two fields with the usual 31 multiplier, and a null surface hashes as 0;
        // for example, type 2 with no surface gives 62.
        return 31 * surfaceType + Objects.hashCode(surface);
    }
}
