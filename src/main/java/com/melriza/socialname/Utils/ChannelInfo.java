package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel the user has joined, from /channel/config data.channels; role 0 means the user owns
 * the channel.
 */
public final class ChannelInfo {
    public final long id;
    public final String name;
    public final int role;

    public ChannelInfo(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("cid");
        this.name = jsonObject.getString("name");
        this.role = jsonObject.getInt("role");
    }
}
