package com.melriza.socialname.Utils;

/**
 * Told whether the asked permissions were granted.
 */
public interface PermissionResultCallback {
    void onGranted();

    /** Told when one of them is refused. */
    void onDenied();
}
