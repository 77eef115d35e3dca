package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend request, or with a non-zero groupId an invitation into that channel (ItemAdapter
 * mode 8); key is the openid of the user who sent it.
 */
public final class FriendRequest {
    public final String key;
    public final long groupId;
    public final String avatar;
    public final String name;
    public final String groupName;
    public final String message;

    public FriendRequest(JSONObject jsonObject) throws JSONException {
        this.key = jsonObject.getString("openid");
        this.groupId = jsonObject.optLong("cid");
        this.avatar = jsonObject.getString("avatar");
        this.name = jsonObject.getString("name");
        this.groupName = jsonObject.optString("cname");
        this.message = jsonObject.optString("message");
    }
}
