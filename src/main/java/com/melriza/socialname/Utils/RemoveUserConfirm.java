/*
 * Sends the owner's confirmed removal of a channel member to the server and turns the reply into a
 * RemoveChannelMember event. Cancel does nothing, and a network failure is only logged, so no
 * event follows it.
 */
package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelUserProfileActivity;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The owner confirmed removing the member shown: /channel/removemember, then RemoveChannelMember
 * with "0" or the server's msg.
 */
public final class RemoveUserConfirm implements AssertCallback, FailureListener {
    public final ChannelUserProfileActivity activity;

    public RemoveUserConfirm(ChannelUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        HashMap<String, String> params = new HashMap<>();
        // The channel id and the member's openid come from the profile on screen, read when the
        // owner confirms.
        params.put("cid", String.valueOf(activity.userDetail.channelId));
        params.put("openid", activity.userDetail.openId);
        HttpClient.post("/channel/removemember", params, this);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // A body that is not JSON, lacks status, or has a nonzero status without msg throws
            // here and is only logged, so no event is posted.
            JSONObject json = new JSONObject(response.body.string());
            EventBusManager.getDefault().post(new MessageEvent(EventType.RemoveChannelMember,
                    json.getInt("status") == 0 ? "0" : json.getString("msg")));
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }
}
