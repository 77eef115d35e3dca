package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Profile.SUIDActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;

/**
 * Rows of a friend profile's option sheet: 0 "查看私名号" shows the friend's SUID; 1 "解除好友关系"
 * asks for confirmation, then ProfileActionListener2 2 deletes the friend. Both close the sheet.
 */
public final class ProfileOptionAction implements ClickAction2 {
    public final ProfileActionListener2 listener;
    public final int mode;

    public ProfileOptionAction(ProfileActionListener2 listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        PostDraftState.dismissActivePopup();
        if (mode == 0) {
            Intent intent = new Intent(listener.activity, SUIDActivity.class);
            intent.putExtra("openid", listener.activity.openId);
            listener.activity.startActivity(intent);
        } else {
            new AssertPopup(listener.activity, "解除好友关系", "确定解除好友关系吗？", "解除", "取消", new ProfileActionListener2(listener.activity, 2)).showPopupWindow();
        }
    }
}
