package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Home.HomeActivity;

/**
 * Runs when the first-use notice before a post's action sheet closes: remembers that the notice was
 * seen ("firstaction" = "1") and opens the sheet for pid.
 */
public final class ShowActionCallback implements AssertCallback {
    public final HomeActivity activity;
    public final long pid;

    public ShowActionCallback(HomeActivity activity, long pid) {
        this.activity = activity;
        this.pid = pid;
    }

    @Override
    public final void onConfirm() {
        AlterUploader.saveString(activity, "firstaction", "1");
        HomeActivity.showPostMenu(AppState.currentActivity, pid);
    }

    @Override
    public final void onCancel() {
    }
}
