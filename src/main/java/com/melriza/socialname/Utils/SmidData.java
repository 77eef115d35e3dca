package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The own SUID settings of /user/loadsuid: the SUID, and a, which is 0 while others may send a
 * friend request by the SUID and 1 while they may not.
 */
public final class SmidData {
    public final String smid;
    public final int a;

    public SmidData(JSONObject json) throws JSONException {
        this.smid = json.getString("smid");
        this.a = json.getInt("refusefr");
    }
}
