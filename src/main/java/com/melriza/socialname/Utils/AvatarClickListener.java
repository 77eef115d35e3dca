/*
 * Shows a member's channel avatar large by making it the only picture in PostState.picPaths and
 * also the selected one. It then posts ShowMultiPic. The paths are set before the event so its
 * handler reads them.
 */
package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelUserProfileActivity;

/**
 * The avatar of a member's channel profile: shows it large.
 */
public final class AvatarClickListener implements ClickAction2 {
    public final ChannelUserProfileActivity activity;

    public AvatarClickListener(ChannelUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        String avatar = activity.userDetail.avatarUrl;
        PostState.picPaths = new String[]{avatar};
        PostState.selectedPic = avatar;
        EventBusManager.getDefault().post(new MessageEvent(EventType.ShowMultiPic));
    }
}
