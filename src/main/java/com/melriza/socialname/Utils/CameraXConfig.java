package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * The app's camera configuration, as SNApp supplies it: the options its builder was given. g is
 * the key of the minimum logging level option.
 */
public final class CameraXConfig {
    public static final String g = "camerax.core.appConfig.minimumLoggingLevel";

    public final Map<String, Object> options;

    public CameraXConfig(Map<String, Object> options) {
        this.options = options;
    }
}
