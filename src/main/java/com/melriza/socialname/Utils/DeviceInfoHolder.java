package com.melriza.socialname.Utils;

/**
 * Holds the app's one DeviceInfo.
 */
public final class DeviceInfoHolder {
    public static final DeviceInfo instance = new DeviceInfo();

    private DeviceInfoHolder() {
    }
}
