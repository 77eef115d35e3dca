package com.melriza.socialname.Utils;

import android.Manifest;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.melriza.socialname.UI.Register.RegisterActivity;

/**
 * The avatar of the registration form: opens the picker when the gallery may be read, otherwise
 * asks for the permission (request code 20; RegisterActivity handles the answer).
 */
public final class AvatarAction implements ClickAction2 {
    public final RegisterActivity activity;

    public AvatarAction(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        String[] permissions = {Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};
        if (AppHelper.hasPermissions(activity, permissions)) {
            activity.openAvatarPicker();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 20);
        }
    }
}
