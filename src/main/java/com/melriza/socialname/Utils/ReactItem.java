package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reaction type from /channel/config; id -1 is the shred reaction, whose emoji marks the shred
 * operation.
 */
public final class ReactItem {
    public final int id;
    public final String emoji;

    public ReactItem(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.emoji = jsonObject.getString("emoji");
    }
}
