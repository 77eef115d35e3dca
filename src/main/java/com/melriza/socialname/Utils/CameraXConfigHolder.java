package com.melriza.socialname.Utils;

/**
 * Wraps the builder SNApp configures (the camera configuration builder of the app).
 */
public final class CameraXConfigHolder {
    public final CameraXConfigBuilder builder;

    public CameraXConfigHolder(CameraXConfigBuilder builder) {
        this.builder = builder;
    }
}
