package com.melriza.socialname.Utils;

/**
 * The answer to a confirm popup (AssertPopup, AssertSheet, NoticePopup): onConfirm for its ok
 * button, onCancel for its cancel button.
 */
public interface AssertCallback {
    void onConfirm();

    void onCancel();
}
