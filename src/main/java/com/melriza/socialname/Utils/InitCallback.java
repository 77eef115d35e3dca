package com.melriza.socialname.Utils;

/**
 * Told when a loader has finished initialising.
 */
public interface InitCallback {
    void onInitialized();
}
