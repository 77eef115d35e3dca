package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel member named in a channel log entry; id is the channel id, isGold when the member is
 * shown in gold, isMe when the member is the current user.
 */
public final class ChannelUserInfo {
    public final long id;
    public final String openid;
    public final String nickname;
    public final String avatar;
    public final boolean isGold;
    public final boolean isMe;

    public ChannelUserInfo(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("cid");
        this.openid = jsonObject.getString("openid");
        this.nickname = jsonObject.getString("nickname");
        this.avatar = jsonObject.getString("avatar");
        this.isGold = jsonObject.getBoolean("sh");
        this.isMe = jsonObject.getBoolean("isme");
    }
}
