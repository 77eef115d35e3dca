package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system notice (/user/inotice); a long press on its row offers deleting it by id.
 */
public final class NoticeItem {
    public final long id;
    public final String content;
    public final long time;

    public NoticeItem(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.content = jsonObject.getString("content");
        this.time = jsonObject.getLong("createtime");
    }
}
