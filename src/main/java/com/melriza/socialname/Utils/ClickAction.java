/*
 * Handles one home-screen button chosen by kind, opening the matching screen from the home
 * activity or, for the logout confirmation, logging out. The same instance serves both as the
 * click action and as the confirmation's callback.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Askbox.AskBoxActivity;
import com.melriza.socialname.UI.Friends.FriendRequestActivity;
import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.UI.Notice.InformNoticeActivity;
import com.melriza.socialname.UI.Post.PostActivity;
import com.melriza.socialname.UI.Search.SearchActivity;

/**
 * Buttons of the home screen: 0 ask box, 1 the empty feed's picture (write a post), 2 the logout
 * confirmation, 3 inform notices, 4 friend requests, 5 the no-friends hint (find people).
 */
public final class ClickAction implements ClickAction2, AssertCallback {
    public final HomeActivity activity;
    public final int kind;

    public ClickAction(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent();
        // Kinds 0, 1, 3 and 4 set a target screen; kind 2 returns before any screen starts; any
        // other kind, including 5, opens search.
        switch (kind) {
            case 0:
                intent.setClass(activity, AskBoxActivity.class);
                break;
            case 1:
                intent.setClass(activity, PostActivity.class);
                break;
            case 2:
                onConfirm();
                return;
            case 3:
                // The notice badge is hidden before its screen opens, just as kind 4 hides the
                // request count.
                activity.informNoticeView.setVisibility(android.view.View.GONE);
                intent.setClass(activity, InformNoticeActivity.class);
                break;
            case 4:
                activity.msgNumView.setVisibility(android.view.View.GONE);
                intent.setClass(activity, FriendRequestActivity.class);
                break;
            default:
                intent.setClass(activity, SearchActivity.class);
                break;
        }
        activity.startActivity(intent);
    }

    /** The logout confirmation's ok. */
    @Override
    public final void onConfirm() {
        activity.logout();
    }

    /**
     * Cancelling the confirmation does nothing.
     */
    @Override
    public final void onCancel() {
    }
}
