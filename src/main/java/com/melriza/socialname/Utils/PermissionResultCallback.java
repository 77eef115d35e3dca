package com.melriza.socialname.Utils;

/**
 * Told when every asked permission is granted.
 */
public interface PermissionResultCallback {
    void onGranted();
}
