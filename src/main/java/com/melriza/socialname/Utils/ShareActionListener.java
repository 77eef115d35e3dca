package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Support.ShareAskboxPopup;

/**
 * Rows of the ask box share sheet that send the link out: 0 copies it, 1 shares it to WeChat
 * moments. The sheet closes and the link is asked for; AskBoxActivity shares it on LoadAskMeLink.
 */
public final class ShareActionListener implements ClickAction2 {
    public final ShareAskboxPopup popup;
    public final int action;

    public ShareActionListener(ShareAskboxPopup popup, int action) {
        this.popup = popup;
        this.action = action;
    }

    @Override
    public void onClick() {
        // Share targets: 1 WeChat moments, 3 copy the link.
        AskBoxState.shareTarget = action == 1 ? 1 : 3;
        popup.dismiss();
        AlterUploader.loadAskMeLink();
    }
}
