package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Profile.EditTagActivity;
import com.melriza.socialname.UI.Support.PopupWindow.CreateTag;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Clicks of the tag manager: 0 "add a tag" opens the create popup; 1 "删除该标签" of a tag's option
 * sheet sends /tag/del for that tag and, as its reply handler, posts DelTagOk or DelTagFail with
 * the server's msg.
 */
public final class TagAddClick implements ClickAction2, FailureListener {
    public final EditTagActivity activity;
    public final int mode;

    public TagAddClick(EditTagActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            activity.createTagPopup = new CreateTag(activity);
            activity.createTagPopup.showPopupWindow();
            return;
        }
        HttpClient.post("/tag/del", LayoutUtils.mapOf("id", activity.renameTagId), this);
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
                EventBusManager.getDefault().post(new MessageEvent(EventType.DelTagOk));
            } else {
                EventBusManager.getDefault().post(new MessageEvent(EventType.DelTagFail, json.getString("msg")));
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }
}
