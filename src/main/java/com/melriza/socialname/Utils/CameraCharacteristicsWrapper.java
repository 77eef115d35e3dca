/*
 * Wraps one camera's CameraCharacteristics and passes key lookups straight to it.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Reads the characteristics of one camera.
 */
public final class CameraCharacteristicsWrapper {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsWrapper(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /**
     * Returns an untyped Object, so callers cast it to the key's type.
     */
    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
