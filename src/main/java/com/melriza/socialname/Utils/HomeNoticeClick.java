/*
 * Click action for the feed's links. Mode 0 opens MyChannelActivity; any other mode clears the
 * unread interaction state and then opens ChannelReactNoticeActivity.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;
import android.view.View;

import com.melriza.socialname.UI.Channel.ChannelReactNoticeActivity;
import com.melriza.socialname.UI.Channel.Home;
import com.melriza.socialname.UI.Channel.MyChannelActivity;

/**
 * The channels feed's links: 0 my channels, 1 the new-interactions notice, which opens the
 * interaction notices and is then read.
 */
public final class HomeNoticeClick implements ClickAction2 {
    public final Home activity;
    public final int mode;

    public HomeNoticeClick(Home activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            activity.startActivity(new Intent(activity, MyChannelActivity.class));
        } else {
            // The shared count is zeroed and noticeText hidden before the notices open, so the
            // feed no longer shows the notice afterwards.
            PostState.newInteractCount = 0;
            activity.noticeText.setVisibility(View.GONE);
            activity.startActivity(new Intent(activity, ChannelReactNoticeActivity.class));
        }
    }
}
