package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend's view of the current user's posts (the watch list), with the time (ms) of the view.
 */
public final class ViewUpdate {
    public final String openid;
    public final String name;
    public final String avatar;
    public final long time;

    public ViewUpdate(JSONObject jsonObject) throws JSONException {
        this.openid = jsonObject.getString("openid");
        this.name = jsonObject.getString("name");
        this.avatar = jsonObject.getString("avatar");
        this.time = jsonObject.getLong("createtime");
    }
}
