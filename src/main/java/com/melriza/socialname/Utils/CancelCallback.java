package com.melriza.socialname.Utils;

/**
 * Told that the user left the camera without a result.
 */
public interface CancelCallback {
    void onCancel();
}
