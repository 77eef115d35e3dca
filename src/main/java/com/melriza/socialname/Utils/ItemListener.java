package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel notice (ItemAdapter mode 1): someone replied to (kind 0), reacted to (2) or marked
 * (1) the post pid in channel cid. pcontent is the text replied to; level 0 shows content in
 * black, other levels in gray.
 */
public final class ItemListener {
    public final long id;
    public final long cid;
    public final long pid;
    public final String avatarUrl;
    public final String name;
    public final String content;
    public final String pcontent;
    public final long time;
    public final int level;
    public final int kind;

    public ItemListener(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.cid = jsonObject.getLong("cid");
        this.pid = jsonObject.getLong("pid");
        this.avatarUrl = jsonObject.getString("avatar");
        this.name = jsonObject.getString("nickname");
        this.content = jsonObject.getString("content");
        this.pcontent = jsonObject.getString("pcontent");
        this.time = jsonObject.getLong("createtime");
        this.level = jsonObject.getInt("level");
        this.kind = jsonObject.getInt("type");
    }
}
