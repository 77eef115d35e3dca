package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend in common shown on a profile (ItemAdapter mode 15): title is the name, url the avatar.
 */
public final class CfItem {
    public final String openid;
    public final String title;
    public final String url;

    public CfItem(JSONObject jsonObject) throws JSONException {
        this.openid = jsonObject.getString("openid");
        this.title = jsonObject.getString("name");
        this.url = jsonObject.getString("avatar");
    }
}
