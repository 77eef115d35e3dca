package com.melriza.socialname.Utils;

import com.lxj.xpopup.core.BasePopupView;
import com.melriza.socialname.UI.Friends.FriendsHomeActivity;
import com.melriza.socialname.UI.Support.CreateSecretSheet;

/**
 * Actions of the friend list: 0 back; 1 opens the sheet that creates the own friend secret; 2 is
 * the "解除好友关系" popup of a long-pressed friend, whose confirmation deletes that friend.
 */
public final class FriendsClickAction implements ClickAction2, ActionCallback2 {
    public final FriendsHomeActivity activity;
    public final int mode;

    public FriendsClickAction(FriendsHomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            activity.finish();
            return;
        }
        PopupBuilder builder = new PopupBuilder(activity, 8);
        builder.isDestroyOnDismiss(true);
        BasePopupView sheet = new CreateSecretSheet(activity);
        sheet.popupInfo = (PopupConfig) builder.config;
        sheet.show();
    }

    @Override
    public void onConfirm() {
        new FriendsHomeCallback(activity, mode).onConfirm();
    }
}
