package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Friends.MakeFriendBySUIDActivity;

/**
 * Clicks of the find-by-SUID screen: 0 back, 1 the found user's avatar, which shows that user's
 * profile.
 */
public final class SuidClickAction implements ClickAction2 {
    public final MakeFriendBySUIDActivity activity;
    public final int mode;

    public SuidClickAction(MakeFriendBySUIDActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            activity.finish();
        } else if (activity.foundUserId != null) {
            EventBusManager.getDefault().post(new MessageEvent(EventType.ShowProfile, activity.foundUserId));
        }
    }
}
