package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A channel member's profile page: who (openId, nickname, avatarUrl; isGold when shown in gold)
 * in which channel, isJoined when the member is the current user. update() adds the member's
 * /channel/upf details: last activity (ms), role (0 owner), status (0 member, 1 muted, 2 left), who
 * invited them (name, openid, avatar, gold) and how they joined (0 created, 1 invited, 2 secret).
 * posts holds the member's
 * loaded posts.
 */
public final class ChannelUserProfile {
    public long channelId;
    public String channelName;
    public String openId;
    public String nickname;
    public String avatarUrl;
    public boolean isGold;
    public boolean isJoined;
    public long lastActive;
    public int role;
    public int status;
    public String inviter;
    public String inviterOpenId;
    public String inviterAvatar;
    public boolean inviterGold;
    public int joinType;
    public final ArrayList<ChannelPost> posts = new ArrayList<>();

    public final void update(JSONObject jsonObject) throws JSONException {
        this.lastActive = jsonObject.getLong("lastactive");
        this.role = jsonObject.getInt("role");
        this.status = jsonObject.getInt("status");
        this.inviter = jsonObject.getString("inviter");
        this.inviterOpenId = jsonObject.optString("inviteropenid");
        this.inviterAvatar = jsonObject.optString("inviteravatar");
        this.inviterGold = jsonObject.optBoolean("invitersh");
        this.joinType = jsonObject.getInt("jointype");
    }
}
