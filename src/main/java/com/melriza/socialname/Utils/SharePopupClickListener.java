package com.melriza.socialname.Utils;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.UI.Support.SharePopup;

public final class SharePopupClickListener implements ClickAction2 {
    public final int type;
    public final SharePopup popup;

    public SharePopupClickListener(SharePopup popup,  int type) {
        this.type=type;
        this.popup = popup;
    }
    @Override
    public void onClick() {
        BottomPopupView popup;
        // Type 0 shares as "wx", 1 as "qzone" and any other value as "save"; each case reports its
        // own code, posts the event and then calls dismiss() on the popup.
        switch (type) {
            case 0 ->{
                 popup = this.popup;
                 AlterUploader.sendLog(32);
                 EventBusManager.getInstance().post(new MessageEvent(EventType.ShareMod, "wx"));
                 popup.dismiss();
            }
            case 1 ->{
                popup = this.popup;
                AlterUploader.sendLog(35);
                EventBusManager.getInstance().post(new MessageEvent(EventType.ShareMod, "qzone"));
                popup.dismiss();
            }
            default ->{
                popup = this.popup;
                AlterUploader.sendLog(36);
                EventBusManager.getInstance().post(new MessageEvent(EventType.ShareMod, "save"));
                popup.dismiss();
            }
        }
    }
}
