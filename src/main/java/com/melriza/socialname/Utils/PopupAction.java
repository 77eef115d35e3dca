/*
 * Dispatches on kind, casting target to the popup type that kind expects. Kinds 0 to 2 act right
 * away in onClick, and every other kind falls through to onConfirm. onConfirm does work only for
 * kind 3, which reads the shared PostState.pendingAction and PostState.posts, sets
 * PostState.currentKey, then posts the delete request.
 */
package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Support.PopupWindow.ShareBingoPopup;
import com.melriza.socialname.UI.Support.PopupWindow.SingleBottomAssert;
import com.melriza.socialname.UI.Support.PostAction.BottomSingleActionPopup;
import com.melriza.socialname.UI.Support.PostAction.PostReplyPopup;

/**
 * Small popup actions: 0 the bingo share popup's cancel, 1 and 2 the single action of a one-line
 * popup (its callback, then the popup closes), 3 deleting the long-pressed own reply of a reply
 * sheet (PostState.pendingAction).
 */
public final class PopupAction implements ClickAction2, ActionCallback2 {
    public final int kind;
    /**
     * Its runtime type must match kind: ShareBingoPopup for 0, SingleBottomAssert for 1,
     * BottomSingleActionPopup for 2 and PostReplyPopup for 3, otherwise the cast throws
     * ClassCastException.
     */
    public final Object target;

    public PopupAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick() {
        switch (kind) {
            case 0:
                ((ShareBingoPopup) target).dismiss();
                return;
            case 1: {
                SingleBottomAssert popup = (SingleBottomAssert) target;
                popup.callback.onConfirm();
                popup.dismiss();
                return;
            }
            case 2: {
                BottomSingleActionPopup popup = (BottomSingleActionPopup) target;
                popup.action.onConfirm();
                popup.dismiss();
                return;
            }
            default:
                // Kinds 3 and above land here, and onConfirm returns at once for any kind but 3.
                onConfirm();
        }
    }

    @Override
    public final void onConfirm() {
        if (kind != 3) {
            return;
        }
        PostReplyPopup popup = (PostReplyPopup) target;
        Reply reply = PostState.pendingAction;
        PostData post = PostState.posts.get(popup.key);
        // With no pending reply, or no cached post under the sheet's key, no request is sent.
        if (reply == null || post == null) {
            return;
        }
        // Set before the request goes out, so it is already in place when the reply arrives.
        PostState.currentKey = popup.key;
        // The post is named by its author's openid and its pid, and the reply by its id.
        java.util.HashMap<String, String> params = LayoutUtils.mapOf("openid", post.openId);
        params.put("pid", String.valueOf(post.postId));
        params.put("id", String.valueOf(reply.id));
        HttpClient.post("/post/reply/del", params, new ResponseCallback(13));
    }
}
