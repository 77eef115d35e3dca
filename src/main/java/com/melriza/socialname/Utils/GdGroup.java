package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A merit (功德) record: the profile's merit fruit, ripe at matureTime (ms), or a row of the merit
 * list, where content says what the value was given for.
 */
public final class GdGroup {
    public final long id;
    public final long matureTime;
    public final String content;
    public final int value;
    public final long time;

    public GdGroup(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.matureTime = jsonObject.optLong("maturetime");
        this.content = jsonObject.optString("content");
        this.value = jsonObject.optInt("value");
        this.time = jsonObject.optLong("createtime");
    }
}
