/*
 * Click action for the self card screen: type 0 finishes the activity, and any other type copies
 * the user's own smId from the cached profile under the label suid. Nothing is copied when the
 * profile is missing from the cache or its smId is empty.
 */
package com.melriza.socialname.Utils;

import android.app.Activity;

import com.melriza.socialname.UI.Profile.SelfCardActivity;

public final class SelfCardAction implements ClickAction2 {
    public final int type;
    public final SelfCardActivity activity;

    public SelfCardAction(SelfCardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        int i = this.type;
        Activity activity = this.activity;
        switch (i) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                UserProfile userProfile = (UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId);
                if (userProfile != null && !userProfile.smId.equals("")) {
                    HttpClient.copyText(activity, "suid", userProfile.smId);
                    return;
                }
                return;
            }
        }
    }
}
