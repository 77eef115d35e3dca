package com.melriza.socialname.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One channel log entry (ItemAdapter mode 5): content names up to two members, whose nicknames
 * become links; count is how many members the entry names.
 */
public final class LogItem {
    public final long id;
    public final long time;
    public final String content;
    public final int count;
    public final ChannelUserInfo firstUser;
    public final ChannelUserInfo secondUser;

    public LogItem(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.time = jsonObject.getLong("time");
        this.content = jsonObject.getString("content");
        JSONArray users = jsonObject.getJSONArray("users");
        this.count = users.length();
        this.firstUser = users.length() > 0 ? new ChannelUserInfo(users.getJSONObject(0)) : null;
        this.secondUser = users.length() > 1 ? new ChannelUserInfo(users.getJSONObject(1)) : null;
    }
}
