package com.melriza.socialname.Utils;

import androidx.activity.OnBackPressedCallback;

import com.melriza.socialname.UI.Channel.ChannelPostActivity;
import com.melriza.socialname.UI.Post.PostActivity;
import com.melriza.socialname.UI.Support.MultiPic.MultiPicActivity;

/**
 * The system back key of a screen: 3 the channel post editor and 4 the post editor ask before
 * leaving, 5 the picture viewer closes with its fade.
 */
public final class ActionBarConfig extends OnBackPressedCallback {
    public final Object activity;
    public final int mode;

    public ActionBarConfig(Object activity, int mode, boolean enabled) {
        super(enabled);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (mode) {
            case 3:
                ChannelPostActivity.confirmExit((ChannelPostActivity) activity);
                return;
            case 4:
                PostActivity.confirmExit((PostActivity) activity);
                return;
            default:
                EventBusManager.getDefault().post(new MessageEvent(EventType.FinishMultipic));
        }
    }
}
