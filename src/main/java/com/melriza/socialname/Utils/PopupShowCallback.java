/*
 * Shows a stored popup window anchored at a stored view when invoked as a Consumer, keeping both
 * along with an animate flag captured at construction.
 */
package com.melriza.socialname.Utils;

import android.view.View;

import razerdp.basepopup.BasePopupWindow;

import java.util.function.Consumer;

public final class PopupShowCallback implements Consumer {
    public final BasePopupWindow window;
    public final View view;
    public final boolean animate;
    public PopupShowCallback(
            BasePopupWindow window,
            View view,
            boolean animate) {
        this.window = window;
        this.view = view;
        this.animate = animate;
    }
    /**
     * Shows the window at the stored view whatever the Boolean's value. A non-Boolean argument
     * throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        // The cast runs first, so a wrong argument type fails before any popup is shown.
        Boolean it = (Boolean) obj;

            BasePopupWindow popupWindow = window;
            View anchor = view;
            boolean animated = animate;
            popupWindow.showPopupWindow(anchor);
    }
}
