/*
 * One class serves four post detail actions, picked by mode, and acts as click action, assert
 * callback and action callback. onClick handles modes 0 and 1 itself and sends every other mode to
 * onConfirm. There only modes 2 and 3 act, and any other mode does nothing. onCancel does nothing.
 */
package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelDetailActivity;
import com.melriza.socialname.UI.Channel.ChannelPostBottomOpSheet;

import java.util.HashMap;

/**
 * The post detail's actions: 0 back, 1 the post's operation sheet, 2 the album permission
 * notice's ok (asks the system), 3 deleting the selected own reply.
 */
public final class ChannelDetailClickAction implements ClickAction2, AssertCallback, ActionCallback2 {
    public final ChannelDetailActivity activity;
    public final int mode;

    public ChannelDetailClickAction(ChannelDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // The builder's config goes to the sheet and the sheet is stored in
                // PostDraftState.currentPopup before show, so the popup shown is the registered
                // one and is destroyed on dismiss.
                PopupBuilder builder = new PopupBuilder(activity, 8);
                builder.isDestroyOnDismiss(true);
                ChannelPostBottomOpSheet sheet = new ChannelPostBottomOpSheet(activity, activity.post);
                sheet.popupInfo = builder.config;
                PostDraftState.currentPopup = sheet;
                sheet.show();
                return;
            }
            default:
                onConfirm();
        }
    }

    @Override
    public void onConfirm() {
        if (mode == 2) {
            FriendsState.onPermissionGranted(activity);
        } else if (mode == 3 && activity.selectedReply != null) {
            CommentInfo reply = activity.selectedReply;
            HashMap<String, String> params = new HashMap<>();
            params.put("cid", String.valueOf(reply.channelId));
            params.put("pid", String.valueOf(reply.parentId));
            params.put("id", String.valueOf(reply.commentId));
            HttpClient.post("/channel/delrp", params, new AppHelper(22));
        }
    }

    @Override
    public void onCancel() {
    }
}
