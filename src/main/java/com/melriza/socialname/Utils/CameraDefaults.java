package com.melriza.socialname.Utils;

/**
 * The configuration a use case starts from when none is given: no options set.
 */
public final class CameraDefaults {
    public static final CameraConfig DEFAULT = new CameraConfig(MutableOptions.create());

    private CameraDefaults() {
    }
}
