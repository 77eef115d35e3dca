package com.melriza.socialname.Utils;

/**
 * Told how installing the app's baseline profile went: the profile found compressed, and the
 * result code (with a Throwable for the failures that have one).
 */
public interface ProfileInstallListener {
    void onInstallCompressed();

    void onInstallResult(int resultCode, Object obj);
}
