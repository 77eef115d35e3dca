/*
 * Handles both the editor's button taps and the network reply in one object. onClick checks the
 * typed text and posts it with this object as the callback. onResponse then turns the JSON reply
 * into an UpdateSUID event on the bus, while onFailure only logs the exception.
 */
package com.melriza.socialname.Utils;

import android.widget.Toast;

import com.melriza.socialname.UI.Profile.EditSUIDActivity;

import java.io.IOException;

import org.json.JSONObject;

/**
 * The SUID editor's actions; mode 0 closes it, mode 1 sends the typed SUID to
 * /profile/update/suid and, as that request's reply handler, posts UpdateSUID with "0" or the
 * server's msg.
 */
public final class SuidAction implements ClickAction2, FailureListener {
    public final EditSUIDActivity activity;
    public final int mode;

    public SuidAction(EditSUIDActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            activity.finish();
            return;
        }
        String suid = activity.input.getText().toString();
        // Invalid text stops here with a toast, so no request is sent; FriendDataHolder decides
        // what counts as valid.
        if (!FriendDataHolder.isValidSuid(suid)) {
            Toast.makeText(activity, "私名号格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpClient.post("/profile/update/suid", LayoutUtils.mapOf("data", suid), this);
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.body.string());
            // Status 0 becomes the string "0", so subscribers can tell success apart from an error
            // msg. A missing key or an unparsable body lands in the catch and posts no event.
            EventBusManager.getDefault().post(new MessageEvent(EventType.UpdateSUID, json.getInt("status") == 0 ? "0" : json.getString("msg")));
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }
}
