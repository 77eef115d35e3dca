/*
 * Turns the replies of two secret requests into events, chosen by mode. For the channel secret
 * lookup, AppData.currentUser is set before DecChannelSec is posted, so a subscriber reading it
 * sees this reply's result: an invite on success, null on a refusal or a bad body. Any mode other
 * than 24 takes the delete branch.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Reply handler of two secret requests; mode picks the request. 24: /channel/findsec, whose data
 * (avatar, name of the inviter, cname of the channel) becomes AppData.currentUser, null when the
 * secret is unknown, then DecChannelSec; 29: /user/delsecret, DelSecretOk or DelSecretFail.
 */
public final class RequestCallback implements FailureListener {
    public final int mode;

    public RequestCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
        // Only the delete request reports a network failure. For mode 24 nothing is posted, and
        // AppData.currentUser keeps its previous value.
        if (mode == 29) {
            EventBusManager.getDefault().post(new MessageEvent(EventType.DelSecretFail));
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.body.string());
            boolean ok = json.getInt("status") == 0;
            if (mode == 24) {
                ChannelInvite invite = null;
                if (ok) {
                    JSONObject data = json.getJSONObject("data");
                    invite = new ChannelInvite();
                    invite.avatarUrl = data.getString("avatar");
                    invite.inviterName = data.getString("name");
                    invite.channelName = data.getString("cname");
                }
                // Assigned before the post so the handler of DecChannelSec reads the fresh value.
                AppData.currentUser = invite;
                EventBusManager.getDefault().post(new MessageEvent(EventType.DecChannelSec));
            } else {
                EventBusManager.getDefault().post(new MessageEvent(ok ? EventType.DelSecretOk : EventType.DelSecretFail));
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
            // A parse error clears the invite the same way a refusal does, so the screen waiting
            // on DecChannelSec is still answered.
            if (mode == 24) {
                AppData.currentUser = null;
                EventBusManager.getDefault().post(new MessageEvent(EventType.DecChannelSec));
            } else {
                EventBusManager.getDefault().post(new MessageEvent(EventType.DelSecretFail));
            }
        }
    }
}
