package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Channel state shared by the channel screens: joined channels and reaction types from
 * /channel/config, the channel and channel profile being shown, post lists and handoffs.
 */
public final class AppData {
    /** Joined channels; null until /channel/config has answered. */
    public static ArrayList<ChannelInfo> channels;
    /** Reaction types in server order, and by key; null until /channel/config has answered. */
    public static ArrayList<ReactItem> reactTypes;
    public static HashMap<Object, ReactItem> reactTypeMap;

    /** The channel whose home is open (set by selectChannel). */
    public static ChannelInfo currentChannel;
    /** The /channel/pf profile of the channel whose profile page is open. */
    public static GroupInfo currentGroup;
    /** The inviter and channel found by a channel secret (/channel/findsec), or null. */
    public static ChannelInvite currentUser;

    /** Posts of all joined channels (channel Home) and of the open channel (channel home). */
    public static ArrayList<ChannelPost> homePosts = new ArrayList<>();
    public static ArrayList<ChannelPost> posts = new ArrayList<>();
    /** Channels listed on "my channels", and whether that list must be reloaded. */
    public static ArrayList<ProfileItem> myChannels = new ArrayList<>();
    public static boolean myChannelsDirty;

    /** The member profile to open, and the one whose posts are loading. */
    public static ChannelUserProfile selectedUser;
    public static ChannelUserProfile loadingUser;
    /** The post the detail screen opens with. */
    public static ChannelPost pendingPost;
    public static ArrayList<CommentInfo> replyList;
    public static ArrayList<LogItem> logs;
    public static ArrayList<ItemListener> channelNotices;
    /** The channel secret of the open channel profile, or null when there is none. */
    public static SecretInfo secretInfo;
    /** Shown as row 0 of the channel home list; reset when a channel home opens. */
    public static TopicItem pinnedTopic;

    private AppData() {
    }

    /** The joined channel with this id, or null. */
    public static ChannelInfo findChannel(long cid) {
        if (channels != null) {
            for (ChannelInfo channel : channels) {
                if (channel.id == cid) {
                    return channel;
                }
            }
        }
        return null;
    }

    /** Makes the joined channel with this id the current one. */
    public static void selectChannel(long cid) {
        currentChannel = findChannel(cid);
    }

    /** The name of the joined channel with this id, or "" when it is not joined. */
    public static String formatId(long cid) {
        ChannelInfo channel = findChannel(cid);
        return channel == null ? "" : channel.name;
    }

    /** The reaction type with this id (-1 is the shred reaction), or null. */
    public static ReactItem getReact(int id) {
        if (reactTypes != null) {
            for (ReactItem item : reactTypes) {
                if (item.id == id) {
                    return item;
                }
            }
        }
        return null;
    }
}
