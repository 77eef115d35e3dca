/*
 * Runs one click on the profile editing hub, chosen by the mode fixed when the listener is built.
 * Mode 0 closes the hub, and the other modes open an editor screen on top of it. Each editor is
 * started with a bare intent that carries no extras.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Profile.EditDoingActivity;
import com.melriza.socialname.UI.Profile.EditNameActivity;
import com.melriza.socialname.UI.Profile.EditProfileActivity;
import com.melriza.socialname.UI.Profile.EditSUIDActivity;

/**
 * Clicks of the profile editing hub: 0 back, 1 the name row, 2 the doing row, 3 the SUID row.
 */
public final class ProfileRowClick implements ClickAction2 {
    public final EditProfileActivity activity;
    public final int mode;

    public ProfileRowClick(EditProfileActivity activity, int mode) {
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
                activity.startActivity(new Intent(activity, EditNameActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, EditDoingActivity.class));
                break;
            // The default branch takes mode 3 and also any value outside 0 to 2, so an unexpected
            // mode opens the SUID editor rather than doing nothing.
            default:
                activity.startActivity(new Intent(activity, EditSUIDActivity.class));
                break;
        }
    }
}
