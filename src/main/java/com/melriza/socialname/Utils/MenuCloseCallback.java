package com.melriza.socialname.Utils;

/**
 * Told that a popup went away, so the menu tied to it closes too.
 */
public interface MenuCloseCallback {
    void onDismiss();
}
