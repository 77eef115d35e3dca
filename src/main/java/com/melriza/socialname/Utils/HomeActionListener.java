/*
 * Click action for the channel home's two buttons, picked by the mode fixed at construction. Mode
 * 0 goes through ChannelHomeActivity's static profile request; any other mode starts
 * ChannelPostActivity from the held activity.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Channel.ChannelHomeActivity;
import com.melriza.socialname.UI.Channel.ChannelPostActivity;

/**
 * The channel home's buttons: 0 settings (the channel's profile), 1 writing a post in it.
 */
public final class HomeActionListener implements ClickAction2 {
    public final ChannelHomeActivity activity;
    public final int mode;

    public HomeActionListener(ChannelHomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            ChannelHomeActivity.requestChannelProfile(activity);
        } else {
            activity.startActivity(new Intent(activity, ChannelPostActivity.class));
        }
    }
}
