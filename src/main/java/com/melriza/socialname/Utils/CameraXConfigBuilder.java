/*
 * Collects camera configuration options under string keys; instances come only from create,
 * setOption returns the builder so calls can chain, and CameraXConfigFactory copies the options
 * into a CameraXConfig's map.
 */
package com.melriza.socialname.Utils;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the options of a CameraXConfig.
 */
public final class CameraXConfigBuilder {
    public final Context context;
    /**
     * Options stay in insertion order, and setting a key again replaces its value.
     */
    public final Map<String, Object> options = new LinkedHashMap<>();

    private CameraXConfigBuilder(Context context) {
        this.context = context;
    }

    public static CameraXConfigBuilder create(Context context) {
        return new CameraXConfigBuilder(context);
    }

    public CameraXConfigBuilder setOption(String key, Object value) {
        options.put(key, value);
        return this;
    }
}
