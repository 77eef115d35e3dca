package com.melriza.socialname.Utils;

import android.view.ViewGroup;

/**
 * Adjusts the window layout params of a popup before its window is added (BasePopup's
 * WindowManagerProxy helper).
 */
public interface WindowParamsApplier {
    void applyWindowFlags(ViewGroup.LayoutParams layoutParams, PopupSettings popupSettings);
}
