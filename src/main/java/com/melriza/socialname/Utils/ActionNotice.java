package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An interaction notice (/user/action): who (openid, name, avatar) did what (content) and when.
 */
public final class ActionNotice {
    public final long id;
    public final String openid;
    public final String name;
    public final String avatar;
    public final String content;
    public final long time;
    /** The post it is about (0 for none). */
    public final long pid;

    public ActionNotice(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.openid = jsonObject.getString("openid");
        this.name = jsonObject.getString("name");
        this.avatar = jsonObject.getString("avatar");
        this.content = jsonObject.getString("content");
        this.time = jsonObject.getLong("createtime");
        this.pid = jsonObject.optLong("pid");
    }
}
