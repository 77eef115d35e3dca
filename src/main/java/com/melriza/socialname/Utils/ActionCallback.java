package com.melriza.socialname.Utils;

/**
 * What an option of an own post does once chosen: 2 pins the post, or unpins a pinned one, then
 * closes the sheet; 3 deletes the post.
 */
public final class ActionCallback implements AssertCallback {
    public final PostData post;
    public final int option;

    public ActionCallback(PostClickAction owner, int option) {
        this(owner.owner.post, option);
    }

    public ActionCallback(PostData post, int option) {
        this.post = post;
        this.option = option;
    }

    @Override
    public final void onConfirm() {
        if (option == 2) {
            // op 1 pins, 0 unpins.
            post.pinned = !post.pinned;
            AlterUploader.setPostTop(post.openId, (int) post.postId, post.pinned ? 1 : 0);
            PostDraftState.dismissActivePopup();
        } else if (option == 3) {
            new AssertData(1, post).onConfirm();
        }
    }

    @Override
    public final void onCancel() {
    }
}
