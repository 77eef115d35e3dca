package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Support.PostAction.BottomInputPopup;
import com.melriza.socialname.UI.Support.PostAction.PostReplyPopup;

/**
 * 0: the input bar of a reply sheet (a PostReplyPopup) opens the reply input for its post;
 * 1: the delete confirmation of a post (a PostData) asks the server to delete it.
 */
public final class AssertData implements ClickAction2, AssertCallback {
    public final int kind;
    public final Object target;

    public AssertData(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick() {
        if (kind == 0) {
            PostReplyPopup popup = (PostReplyPopup) target;
            PopupBuilder builder = new PopupBuilder(popup.getContext(), 8);
            builder.isDestroyOnDismiss(true);
            BottomInputPopup input = new BottomInputPopup(popup.getContext(), popup.key);
            input.popupInfo = (PopupConfig) builder.config;
            popup.inputPopup = input;
            input.show();
        } else {
            onConfirm();
        }
    }

    @Override
    public final void onConfirm() {
        if (kind == 1) {
            PostData post = (PostData) target;
            java.util.HashMap<String, String> params = LayoutUtils.mapOf("openid", post.openId);
            params.put("pid", String.valueOf(post.postId));
            HttpClient.post("/post/del", params, new ResponseCallback(10));
        }
    }

    @Override
    public final void onCancel() {
    }
}
