package com.melriza.socialname.Utils;

import android.view.View;

import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;

/**
 * The buttons of a confirm popup: 0 ok (onConfirm), 1 cancel (onCancel); either closes the popup.
 */
public final class AssertClickListener implements View.OnClickListener {
    public final AssertPopup popup;
    public final int button;

    public AssertClickListener(AssertPopup popup, int button) {
        this.popup = popup;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (button == 0) {
            popup.callback.onConfirm();
        } else {
            popup.callback.onCancel();
        }
        popup.dismiss();
    }
}
