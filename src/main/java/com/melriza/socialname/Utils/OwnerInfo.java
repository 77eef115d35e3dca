package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Home.HomeActivity;

/**
 * The home screen a confirm callback acts on (the camera post's first-use notice).
 */
public final class OwnerInfo {
    public final HomeActivity activity;

    public OwnerInfo(HomeActivity activity) {
        this.activity = activity;
    }
}
