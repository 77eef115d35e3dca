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
    public void execute() {
        switch (action) {
            case 0: {
                // The profile opens only when AppState.state is not 4. Branches that read
                // multiPicData do nothing when it is null.
                if (channel.multiPicData != null
                        && AppState.state != 4) {
                    final ChannelUserProfile profile = new ChannelUserProfile();
                    final long cid = profile.channelId = channel.multiPicData.cid;
                    profile.openId = channel.multiPicData.openId;
                    profile.avatar = channel.multiPicData.avatar;
                    profile.nickname = channel.multiPicData.nickname;
                    // Join time is looked up by channel id, not taken from the post data.
                    profile.joinTime = AppData.joinTimeOf(cid);
                    profile.shared = channel.multiPicData.shared;
                    profile.mine = channel.multiPicData.mine;
                    // Store the profile before posting the event, so a subscriber that reads
                    // AppData.channelUser sees this profile.
                    AppData.channelUser = profile;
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
                    AppData.channelPostDetail = new ChannelPost(channel.multiPicData);
                    EventBusManager.get().post(new MessageEvent(EventType.ShowChannelPostDetail));
                }
                break;
            }
        }
    }
}
