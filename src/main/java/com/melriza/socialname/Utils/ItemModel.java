package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One anonymous-posting option of a channel (/channel/getanoncfg): its id and the text shown.
 */
public final class ItemModel {
    public final int id;
    public final String text;

    public ItemModel(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.text = jsonObject.getString("text");
    }
}
