package com.melriza.socialname.Utils;

/**
 * The answer to a permission request: execute when every permission is granted, refresh when
 * some are denied.
 */
public interface PermissionCallback {
    void execute();

    void refresh();
}
