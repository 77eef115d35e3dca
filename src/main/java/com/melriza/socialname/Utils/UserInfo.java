package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user found by search; id is the openid. relation 3 means a friend request can be sent; it
 * becomes 2 once one was sent.
 */
public final class UserInfo {
    public final String id;
    public final String name;
    public final String avatar;
    public int relation;

    public UserInfo(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getString("openid");
        this.name = jsonObject.getString("name");
        this.avatar = jsonObject.getString("avatar");
        this.relation = jsonObject.getInt("relation");
    }
}
