/*
 * Dispatches the channel profile screen's callbacks. onConfirm leaves the channel, onCancel does
 * nothing, and onToggle sends the current channel's show flag to the server. onClick branches on
 * the action code given at construction and reads its data from AppData.currentGroup.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Channel.ChannelLogActivity;
import com.melriza.socialname.UI.Channel.ChannelProfileActivity;
import com.melriza.socialname.UI.Support.PopupWindow.ChannelNotice;

import java.util.HashMap;

public final class ChannelProfileActions implements ActionCallback2, AssertCallback, ClickAction2, ActionListener2 {

    public final int action;
    public final ChannelProfileActivity activity;

    public ChannelProfileActions(ChannelProfileActivity channelProfileActivity, int i) {
        this.action = i;
        this.activity = channelProfileActivity;
    }

    @Override
    public final void onConfirm() {
        ChannelProfileActivity.exitChannel(this.activity);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClick() {
        int i = this.action;
        ChannelProfileActivity channelProfileActivity = this.activity;
        switch (i) {
            case 0:
                PostDraftState.dismissActivePopup();
                // The flag is set before the request goes out, so it is already true whenever the
                // reply to requestChannelInfo is handled.
                channelProfileActivity.secretSheetPending = true;
                PostApi.requestChannelInfo(AppData.currentGroup.groupId);
                return;
            case 2:
                // An empty notice opens no popup, so the click does nothing.
                if (!AppData.currentGroup.notice.isEmpty()) {
                    new ChannelNotice(channelProfileActivity, AppData.currentGroup.notice).showPopupWindow();
                    return;
                }
                return;
            case 3:
                // The profile is copied from the current group's fields into AppData.selectedUser
                // before the event is posted, so listeners can read it on arrival.
                ChannelUserProfile channelUserProfile = new ChannelUserProfile();
                GroupInfo groupInfo = AppData.currentGroup;
                long j = groupInfo.groupId;
                channelUserProfile.channelId = j;
                channelUserProfile.openId = groupInfo.cOpenId;
                channelUserProfile.avatarUrl = groupInfo.cAvatar;
                channelUserProfile.nickname = groupInfo.cName;
                // The profile's channelName is the formatted group id, not a name field of the
                // group.
                channelUserProfile.channelName = AppData.formatId(j);
                GroupInfo groupInfo2 = AppData.currentGroup;
                // isGold is taken from cShareable and isJoined from isMine.
                channelUserProfile.isGold = groupInfo2.cShareable;
                channelUserProfile.isJoined = groupInfo2.isMine;
                AppData.selectedUser = channelUserProfile;
                EventBusManager.getInstance().post(new MessageEvent(EventType.ShowChannelUserProfile));
                return;
            default:
                // Every action code other than 0, 2 and 3, including 1, opens the channel log
                // screen.
                Intent intent = new Intent(channelProfileActivity, ChannelLogActivity.class);
                channelProfileActivity.startActivity(intent);
                return;
        }
    }

    @Override
    public final void onToggle(boolean z) {
        // Sends the toggle state of the current channel to the server
        long groupId = AppData.currentGroup.groupId;
        HashMap map = new HashMap<>();
        map.put("cid", String.valueOf(groupId));
        // Both values are sent as strings; for example, group 42 with the toggle on posts cid "42"
        // and show "1".
        map.put("show", String.valueOf(z ? 1 : 0));
        HttpClient.post("/channel/sh", map, new ResultHandler(22));
    }
}
