package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Support.ShareAskboxPopup;

/**
 * Rows of the ask box share sheet that show the link: 0 previews the box's page, 1 shares it to
 * QZone, 2 makes the QR card. The sheet closes and the link is asked for; AskBoxActivity acts on
 * LoadAskMeLink.
 */
public final class ShareClickListener implements ClickAction2 {
    public final ShareAskboxPopup popup;
    public final int action;

    public ShareClickListener(ShareAskboxPopup popup, int action) {
        this.popup = popup;
        this.action = action;
    }

    @Override
    public void onClick() {
        // Share targets: 4 preview, 2 QZone, 5 the QR card.
        AskBoxState.shareTarget = action == 0 ? 4 : action == 1 ? 2 : 5;
        popup.dismiss();
        AlterUploader.loadAskMeLink();
    }
}
