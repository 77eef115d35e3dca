/*
 * Handles the taps on a channel member's profile screen. Each instance serves one mode, and the
 * screen's userDetail is read afresh on every click. Mode 2 shows a one-item bottom popup whose
 * callback is this object. Its confirmation is handed to MultiHandler kind 24.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Channel.ChannelHomeActivity;
import com.melriza.socialname.UI.Channel.ChannelUserProfileActivity;
import com.melriza.socialname.UI.Support.PopupWindow.SingleBottomAssert;

/**
 * A member's channel profile: 0 back, 1 the channel name opens the channel, 2 the owner's "more"
 * offers removing the member (onConfirm goes on to the confirmation), 3 the inviter's name opens
 * the inviter's profile.
 */
public final class UserProfileAction implements ClickAction2, ActionCallback2 {
    public final ChannelUserProfileActivity activity;
    public final int mode;

    public UserProfileAction(ChannelUserProfileActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        ChannelUserProfile user = activity.userDetail;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // If AppData no longer finds the channel, the tap does nothing. Otherwise the
                // channel is selected before its home screen starts.
                if (AppData.findChannel(user.channelId) != null) {
                    AppData.selectChannel(user.channelId);
                    activity.startActivity(new Intent(activity, ChannelHomeActivity.class));
                }
                return;
            case 2:
                new SingleBottomAssert(activity, "移出", this).showPopupWindow();
                return;
            // Any mode other than 0, 1 or 2 behaves as mode 3.
            default: {
                // A member with no inviter openid, null or empty, has no profile to open.
                if (user.inviterOpenId == null || user.inviterOpenId.isEmpty()) {
                    return;
                }
                // The inviter's profile is built only from the inviter fields on the member's
                // record, and it keeps the same channel. isJoined is true only when the inviter's
                // openid equals CacheRegistry.selfOpenId. The new profile is handed over through
                // AppData.selectedUser before the same screen class is started again.
                ChannelUserProfile inviter = new ChannelUserProfile();
                inviter.channelId = user.channelId;
                inviter.channelName = user.channelName;
                inviter.openId = user.inviterOpenId;
                inviter.nickname = user.inviter;
                inviter.avatarUrl = user.inviterAvatar;
                inviter.isGold = user.inviterGold;
                inviter.isJoined = inviter.openId.equals(CacheRegistry.selfOpenId);
                AppData.selectedUser = inviter;
                activity.startActivity(new Intent(activity, ChannelUserProfileActivity.class));
            }
        }
    }

    @Override
    public void onConfirm() {
        // Called back by the popup. The removal itself is left to MultiHandler, built with kind 24
        // and this action.
        new MultiHandler(24, this).onClick();
    }
}
