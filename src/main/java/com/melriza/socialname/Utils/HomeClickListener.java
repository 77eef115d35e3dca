package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelHomeActivity;

/**
 * The channel home's bar: 0 back, 1 the channel name, which opens the channel's profile.
 */
public final class HomeClickListener implements ClickAction2 {
    public final ChannelHomeActivity activity;
    public final int mode;

    public HomeClickListener(ChannelHomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            activity.finish();
        } else {
            ChannelHomeActivity.requestChannelProfile(activity);
        }
    }
}
