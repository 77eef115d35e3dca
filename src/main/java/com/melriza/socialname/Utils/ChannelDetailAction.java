package com.melriza.socialname.Utils;

import android.graphics.Bitmap;

import com.luck.picture.lib.entity.LocalMedia;
import com.melriza.socialname.UI.Channel.ChannelDetailActivity;

import java.util.ArrayList;

/**
 * The post detail's actions: 0 the author's avatar (their member profile), 1 the reply input
 * (the reply sheet), 2 the picture picked for the reply, which the sheet then shows.
 */
public final class ChannelDetailAction implements ClickAction2, ImagePickListener<LocalMedia> {
    public final ChannelDetailActivity activity;
    public final int mode;

    public ChannelDetailAction(ChannelDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            ChannelPost post = activity.post;
            ChannelUserProfile profile = new ChannelUserProfile();
            profile.channelId = post.cid;
            profile.openId = post.openId;
            profile.avatarUrl = post.avatar;
            profile.nickname = post.nickname;
            profile.channelName = AppData.formatId(post.cid);
            profile.isGold = post.shared;
            profile.isJoined = post.mine;
            AppData.selectedUser = profile;
            EventBusManager.getDefault().post(new MessageEvent(EventType.ShowChannelUserProfile));
        } else {
            activity.showReplySheet();
        }
    }

    @Override
    public void onImagesPicked(ArrayList<LocalMedia> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Bitmap bitmap = AppState.decodePicked(activity, list.get(0).getAvailablePath());
        if (bitmap == null) {
            return;
        }
        activity.replyDraft.avatar = bitmap;
        // The open sheet drew the draft when it was shown, so a new one shows the picture.
        if (activity.replySheet != null) {
            activity.replySheet.dismiss();
        }
        activity.showReplySheet();
    }

    @Override
    public void onDismiss() {
    }
}
