package com.melriza.socialname.Utils;

/**
 * A view that a load draws into; onStart is called when its load begins.
 */
public interface ViewTarget {
    void onStart();
}
