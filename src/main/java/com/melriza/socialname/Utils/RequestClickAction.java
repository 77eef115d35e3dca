/*
 * Routes the two buttons of the friend request screen: mode 0 closes it, and any other mode opens
 * the SUID add-friend screen.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Friends.FriendRequestActivity;
import com.melriza.socialname.UI.Friends.MakeFriendBySUIDActivity;

/**
 * Buttons of the friend request screen: 0 back, 1 add a friend (by SUID).
 */
public final class RequestClickAction implements ClickAction2 {
    public final FriendRequestActivity activity;
    public final int mode;

    public RequestClickAction(FriendRequestActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            activity.finish();
            return;
        }
        // The request screen is not finished here, so it stays beneath the new one.
        activity.startActivity(new Intent(activity, MakeFriendBySUIDActivity.class));
    }
}
