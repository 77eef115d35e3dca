/*
 * Reads a school's id and name from a JSON object; a missing field throws JSONException, so no
 * half-built school is returned.
 */
package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A school the user can pick (/user/schools).
 */
public final class SchoolInfo {
    public final long id;
    public final String name;

    public SchoolInfo(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.name = jsonObject.getString("name");
    }
}
