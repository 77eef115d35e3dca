package com.melriza.socialname.Utils;

/**
 * The QQ SDK's event tracker of one app's settings.
 */
public final class SdkTracker {
    public final SdkConfig config;

    public SdkTracker(SdkConfig config) {
        this.config = config;
    }
}
