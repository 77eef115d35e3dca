package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An example account shown on the register screen (/user/accounteg).
 */
public final class CollegeItem {
    public final String name;
    public final String avatar;

    public CollegeItem(JSONObject jsonObject) throws JSONException {
        this.name = jsonObject.getString("name");
        this.avatar = jsonObject.getString("avatar");
    }
}
