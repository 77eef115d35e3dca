package com.melriza.socialname.Utils;

import android.view.View;

import com.melriza.socialname.UI.Support.PopupWindow.Privacy;

/**
 * The privacy popup's buttons: 0 agrees (the consent is stored as privacy = "ok"), 1 refuses. Either
 * closes the popup and tells the splash screen.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final Privacy popup;
    public final int mode;

    public PrivacyClickListener(Privacy popup, int mode) {
        this.popup = popup;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            AlterUploader.saveString(popup.getContext(), "privacy", "ok");
        }
        popup.dismiss();
        EventBusManager.getInstance().post(new MessageEvent(mode == 0 ? EventType.AgreePrivacy : EventType.RefusePrivacy));
    }
}
