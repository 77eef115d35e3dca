package com.melriza.socialname.Utils;

import java.util.HashMap;

import com.melriza.socialname.UI.Post.EditPostActivity;

/**
 * The post text editor: its back button closes it; the confirmation's ok sends the new text of
 * PostDraftState.currentPost (/post/edit), answered by EditPostDone.
 */
public final class EditPostConfirm implements ClickAction2, AssertCallback {
    public final EditPostActivity activity;

    public EditPostConfirm(EditPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.finish();
    }

    @Override
    public final void onConfirm() {
        PostData post = PostDraftState.currentPost;
        HashMap<String, String> params = LayoutUtils.mapOf("openid", post.openId);
        params.put("pid", String.valueOf(post.postId));
        params.put("content", activity.contentInput.getText().toString().trim());
        HttpClient.post("/post/edit", params, new ResponseCallback(11));
    }

    @Override
    public final void onCancel() {
    }
}
