package com.melriza.socialname.Utils;

import android.view.View;
import android.view.ViewGroup;

import razerdp.basepopup.BasePopupWindow;

/**
 * The state of one BasePopupWindow: its flags (8388608 = dismissing after its own animation), its
 * content view id, show state and layout params.
 */
public final class PopupHelper {
    public int flags;
    public BasePopupWindow popupWindow;
    public int contentViewId;
    public int state;
    private ViewGroup.LayoutParams params;

    public PopupHelper(BasePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public ViewGroup.LayoutParams getParams() {
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    /** Re-lays the popup out, at anchor when there is one. */
    public void update(View anchor, boolean relative) {
        if (popupWindow != null) {
            if (anchor != null) {
                popupWindow.update(anchor);
            } else {
                popupWindow.update();
            }
        }
    }
}
