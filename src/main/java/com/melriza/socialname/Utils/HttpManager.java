package com.melriza.socialname.Utils;

/**
 * Holds the QQ SDK's HTTP client.
 */
public final class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public Object client;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }
}
