/*
 * Handles actions on the friends home screen. As a confirmation handler it sends a delete request
 * for whichever friend the activity has selected at confirm time; as a click handler it opens one
 * of two add-friend screens, chosen by the kind given at construction.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;

import com.melriza.socialname.UI.Friends.FriendsHomeActivity;
import com.melriza.socialname.UI.Friends.MakeFriendBySUIDActivity;
import com.melriza.socialname.UI.Friends.MakeFriendBySecretActivity;

public final class FriendsHomeCallback implements ClickAction2, AssertCallback {
    public final int kind;
    public final FriendsHomeActivity activity;

    public FriendsHomeCallback(FriendsHomeActivity friendsHomeActivity, int kind) {
        this.kind = kind;
        this.activity = friendsHomeActivity;
    }

    // Asks the server to delete the selected friend
    @Override
    public final void onConfirm() {
        // The friend id is read from the activity when the user confirms, not when this object is
        // built, so it follows the current selection.
        HttpClient.request("/user/friend/del", LayoutUtils.mapOf("openid", activity.selectedFriendId), new ApiCallback2(5));
    }

    /**
     * Cancelling sends no request, so the friend stays.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClick() {
        int kind = this.kind;
        Context context = this.activity;
        // Kind 0 opens the add-by-SUID screen; every other value, including negatives, opens the
        // add-by-secret screen.
        switch (kind) {
            case 0:
                // The activity serves as context, so the new screen starts in the activity's own
                // task.
                context.startActivity(new Intent().setClass(context, MakeFriendBySUIDActivity.class));
                return;
            default:
                context.startActivity(new Intent().setClass(context, MakeFriendBySecretActivity.class));
                return;
        }
    }
}
