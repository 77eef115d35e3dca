package com.melriza.socialname.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Freezes a builder's options into the map a CameraXConfig carries.
 */
public final class CameraXConfigFactory {
    private CameraXConfigFactory() {
    }

    public static Map<String, Object> build(CameraXConfigBuilder builder) {
        return new LinkedHashMap<>(builder.options);
    }
}
