package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many members reacted to a channel post with one reaction type (the ReactItem id).
 */
public final class Reaction {
    public final int type;
    public final int count;

    public Reaction(JSONObject jsonObject) throws JSONException {
        this.type = jsonObject.getInt("type");
        this.count = jsonObject.getInt("count");
    }
}
