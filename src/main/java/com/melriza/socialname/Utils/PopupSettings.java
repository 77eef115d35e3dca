package com.melriza.socialname.Utils;

import android.view.Gravity;

import razerdp.basepopup.BasePopupWindow;

/**
 * The settings of one BasePopupWindow (BasePopup's BasePopupHelper): the popup, its flag bits
 * (0x8: cover the status bar) and its gravity.
 */
public final class PopupSettings {
    public final BasePopupWindow popupWindow;
    public int flags;
    public int gravity = Gravity.NO_GRAVITY;

    public PopupSettings(BasePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public int getGravity() {
        return gravity;
    }
}
