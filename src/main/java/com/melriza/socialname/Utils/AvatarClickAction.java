package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelEditSelfProfileActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;

/**
 * The avatar of the own channel profile editor: picks a new avatar, asking for album access first
 * when it is missing (onConfirm is that notice's ok).
 */
public final class AvatarClickAction implements ClickAction2, AssertCallback {
    public final ChannelEditSelfProfileActivity activity;

    public AvatarClickAction(ChannelEditSelfProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (FriendsState.hasAlbumPermission(activity)) {
            activity.pickAvatar();
        } else {
            new AssertPopup(activity, "请求权限", "需访问相册来选择图片，请您授予相册访问相关权限", "好的", "算了", this).showPopupWindow();
        }
    }

    @Override
    public void onConfirm() {
        FriendsState.onPermissionGranted(activity);
    }

    @Override
    public void onCancel() {
    }
}
