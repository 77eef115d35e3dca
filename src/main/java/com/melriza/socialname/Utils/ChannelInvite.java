package com.melriza.socialname.Utils;

/**
 * What a channel secret (/channel/findsec) leads to, shown by the join popup before joining.
 */
public final class ChannelInvite {
    public String avatarUrl;
    public String inviterName;
    public String channelName;
}
