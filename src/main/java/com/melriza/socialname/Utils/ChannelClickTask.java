package com.melriza.socialname.Utils;

/**
 * Runs one of four click behaviours for the holder, chosen by action; every value other than 0, 1
 * and 2, including negatives, opens post detail.
 */
public final class ChannelClickTask implements ClickAction2 {
    public final int action;
    public final PostViewHolder2 channel;

    public ChannelClickTask(final PostViewHolder2 holder, final int action) {
        this.action = action;
        this.channel = holder;
    }

    @Override
    public void onClick() {
        switch (action) {
            case 0: {
                // The profile opens only when AppState.currentPage is not 4. Branches that read
                // multiPicData do nothing when it is null.
                if (channel.multiPicData != null
                        && AppState.currentPage != 4) {
                    final ChannelUserProfile profile = new ChannelUserProfile();
                    final long cid = profile.channelId = channel.multiPicData.cid;
                    profile.openId = channel.multiPicData.openId;
                    profile.avatarUrl = channel.multiPicData.avatar;
                    profile.nickname = channel.multiPicData.nickname;
                    // The channel name is looked up by channel id, not taken from the post data.
                    profile.channelName = AppData.formatId(cid);
                    profile.isGold = channel.multiPicData.shared;
                    profile.isJoined = channel.multiPicData.mine;
                    // Store the profile before posting the event, so a subscriber that reads
                    // AppData.selectedUser sees this profile.
                    AppData.selectedUser = profile;
                    EventBusManager.get().post(new MessageEvent(EventType.ShowChannelUserProfile));
                }
                break;
            }
            case 1: {
                channel.showMultiPic(1);
                break;
            }
            case 2: {
                if (channel.multiPicData != null) {
                    AppData.selectChannel(channel.multiPicData.cid);
                    EventBusManager.get().post(new MessageEvent(EventType.EnterChannel));
                }
                break;
            }
            default: {
                if (channel.multiPicData != null) {
                    AppData.pendingPost = new ChannelPost(channel.multiPicData);
                    EventBusManager.get().post(new MessageEvent(EventType.ShowChannelPostDetail));
                }
                break;
            }
        }
    }
}
