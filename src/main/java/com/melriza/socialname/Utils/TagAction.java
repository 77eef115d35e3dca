package com.melriza.socialname.Utils;

import java.util.HashMap;

import com.melriza.socialname.UI.Post.EditTagActivity;
import com.melriza.socialname.UI.Support.PopupWindow.SelectTag;

/**
 * Rows of the post tag editor for PostDraftState.currentPost: 0 removes its tag
 * (/post/tag/del, answered by EditPostTagDelOk), 1 adds one picked from the own tags.
 */
public final class TagAction implements ClickAction2 {
    public final EditTagActivity activity;
    public final int kind;

    public TagAction(EditTagActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        if (kind == 0) {
            PostData post = PostDraftState.currentPost;
            HashMap<String, String> params = LayoutUtils.mapOf("openid", post.openId);
            params.put("pid", String.valueOf(post.postId));
            HttpClient.post("/post/tag/del", params, new ResponseCallback(12));
            return;
        }
        SelectTag popup = new SelectTag(activity, false);
        activity.selectTagPopup = popup;
        popup.showPopupWindow();
    }
}
