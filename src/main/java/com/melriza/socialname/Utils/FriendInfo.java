package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend in the friends list (ItemAdapter mode 9); id is the friend's openid.
 */
public final class FriendInfo {
    public final String id;
    public final String name;
    public final String avatar;
    public final String coverImage;
    public final String signature;

    public FriendInfo(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getString("openid");
        this.name = jsonObject.getString("name");
        this.avatar = jsonObject.getString("avatar");
        this.coverImage = jsonObject.getString("bk");
        this.signature = jsonObject.getString("sign");
    }
}
