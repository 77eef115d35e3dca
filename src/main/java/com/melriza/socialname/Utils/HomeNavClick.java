/*
 * Click action for the channels feed bar; the mode set at construction picks one of three branches
 * on every click, each acting on the held Home activity.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Channel.ChannelReactNoticeActivity;
import com.melriza.socialname.UI.Channel.Home;
import com.melriza.socialname.UI.Support.PopupWindow.SelectChannel;

/**
 * The channels feed's bar: 0 back, 1 the interaction notices, 2 writing a post (first the channel
 * to post in is picked).
 */
public final class HomeNavClick implements ClickAction2 {
    public final Home activity;
    public final int mode;

    public HomeNavClick(Home activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startActivity(new Intent(activity, ChannelReactNoticeActivity.class));
                break;
            // Every mode other than 0 and 1 falls here and opens the channel picker.
            default:
                // Each click builds a new popup and stores it on the activity before showing it,
                // replacing any earlier picker in that field.
                activity.selectChannelPopup = new SelectChannel(activity);
                activity.selectChannelPopup.showPopupWindow();
                break;
        }
    }
}
