package com.melriza.socialname.Utils;

/**
 * Supplies the app's camera configuration (SNApp implements it).
 */
public interface CameraXConfigProvider {
    CameraXConfig getCameraXConfig();
}
