/*
 * Runs one of the my-channels screen's two buttons, chosen by the mode given at construction.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Channel.CreateChannel;
import com.melriza.socialname.UI.Channel.MyChannelActivity;

/**
 * My channels' buttons: 0 back, 1 creating a channel.
 */
public final class MyChannelClick implements ClickAction2 {
    public final MyChannelActivity activity;
    public final int mode;

    public MyChannelClick(MyChannelActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        // Any mode other than 0 opens channel creation, not only 1.
        if (mode == 0) {
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, CreateChannel.class));
        }
    }
}
