package com.melriza.socialname.Utils;

/**
 * The action a single-action popup (SingleBottomAssert, BottomSingleActionPopup) confirms when its
 * one line is tapped.
 */
public interface ActionCallback2 {
    void onConfirm();
}
