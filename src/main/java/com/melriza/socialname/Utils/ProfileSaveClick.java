package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Profile.EditProfileActivity;
import com.melriza.socialname.UI.Profile.EditSignActivity;
import com.melriza.socialname.UI.Profile.EditTagActivity;

/**
 * Clicks of the profile editing hub: 0 the save button (each editor saves on its own, so it only
 * closes the hub), 1 the sign row, 2 the tag row.
 */
public final class ProfileSaveClick implements ClickAction2 {
    public final EditProfileActivity activity;
    public final int mode;

    public ProfileSaveClick(EditProfileActivity activity, int mode) {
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
                activity.startActivity(new Intent(activity, EditSignActivity.class));
                break;
            default:
                activity.startActivity(new Intent(activity, EditTagActivity.class));
                break;
        }
    }
}
