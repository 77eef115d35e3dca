package com.melriza.socialname.Utils;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Reply handler of /profile for one openid: the profile goes into CacheRegistry.profiles under
 * that openid, then ProfileOk. When the server refuses, nothing is stored, and the profile screen
 * closes on ProfileOk if it has no entry.
 */
public final class ProfileCallback implements FailureListener {
    public final String openid;

    public ProfileCallback(String openid) {
        this.openid = openid;
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.body.string());
            if (json.getInt("status") == 0) {
                CacheRegistry.profiles.put(openid, new UserProfile(json.getJSONObject("data")));
            } else {
                Logger2.info(json.getString("msg"));
            }
            EventBusManager.getDefault().post(new MessageEvent(EventType.ProfileOk));
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }
}
