package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The own friend secret (密令) of /user/getmysecret: its code, when it was made and when it
 * expires (epoch milliseconds), and how many of its uses are taken.
 */
public final class SecretInfo {
    public final String content;
    public final long createTime;
    public final long expireTime;
    public final int usedCount;
    public final int maxUses;

    public SecretInfo(JSONObject json) throws JSONException {
        this.content = json.getString("content");
        this.createTime = json.getLong("createtime");
        this.expireTime = json.getLong("exptime");
        this.usedCount = json.getInt("usenum");
        this.maxUses = json.getInt("totalnum");
    }
}
