package com.melriza.socialname.Utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The QQ SDK's remote settings of one app id (e.g. "Common_HttpRetryCount"); empty until a
 * config reply is applied, so every value reads 0.
 */
public final class SdkConfig {
    private static final Map<String, SdkConfig> INSTANCES = new HashMap<>();

    public String appId;
    /** 0 when no config update is running. */
    public int updateState;
    public JSONObject values = new JSONObject();

    public static synchronized SdkConfig getInstance(Context context, String appId) {
        String key = String.valueOf(appId);
        SdkConfig config = INSTANCES.get(key);
        if (config == null) {
            config = new SdkConfig();
            config.appId = appId;
            INSTANCES.put(key, config);
        }
        return config;
    }

    public static void applyConfig(SdkConfig config, JSONObject object) {
        if (object != null) {
            config.values = object;
        }
    }

    public int getInt(String key) {
        return values.optInt(key);
    }
}
