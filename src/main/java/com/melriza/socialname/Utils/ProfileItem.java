package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of my channels (ItemAdapter mode 7): id is the channel id, lastActive the time (ms) someone
 * was last active in it, postCount its number of posts.
 */
public final class ProfileItem {
    public final long id;
    public final String name;
    public final long lastActive;
    public final int postCount;

    public ProfileItem(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("cid");
        this.name = jsonObject.getString("name");
        this.lastActive = jsonObject.getLong("lastactive");
        this.postCount = jsonObject.getInt("postcount");
    }
}
