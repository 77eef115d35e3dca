package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply under a feed post. A reply is seen only by the post's owner and the other side of the
 * thread: uid wrote it, toUid is the user it answers ("" for none). ownerFlag is 1 when the
 * current user wrote it and may delete it.
 */
public final class Reply {
    public final long id;
    public final String uid;
    public final String toUid;
    public final String name;
    public final String avatar;
    public final String content;
    public final long time;
    public final int ownerFlag;

    public Reply(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.uid = jsonObject.getString("openid");
        this.toUid = jsonObject.getString("touid");
        this.name = jsonObject.getString("name");
        this.avatar = jsonObject.getString("avatar");
        this.content = jsonObject.getString("content");
        this.time = jsonObject.getLong("createtime");
        this.ownerFlag = jsonObject.getInt("ownerflag");
    }
}
