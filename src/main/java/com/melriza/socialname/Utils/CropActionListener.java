package com.melriza.socialname.Utils;

import android.graphics.Bitmap;
import android.view.View;

import com.melriza.socialname.UI.Support.CropImgActivity;

/**
 * The crop screen's buttons: 0 ok hands the cropped picture on, then closes: a picked picture
 * (imguri) to the profile (ProfileTmpBitmapOk), or, picked on the own channel profile editor
 * (page 2, still current under this screen), as the new channel avatar (EditChannelAvatar); a
 * photo just taken (imgpath) as the cover of a new
 * camera post (MakeReal); 1 cancel closes the screen.
 */
public final class CropActionListener implements View.OnClickListener {
    public final CropImgActivity activity;
    public final int kind;

    public CropActionListener(CropImgActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // Null when no picture was loaded: then the screen just closes.
            Bitmap cropped = activity.cropImageView.getCroppedImage();
            if (cropped != null && activity.imageUriText != null && AppState.currentPage == 2) {
                AvatarHolder.pendingAvatar = cropped;
                EventBusManager.getDefault().post(new MessageEvent(EventType.EditChannelAvatar));
            } else if (cropped != null && activity.imageUriText != null) {
                // A picked picture (the profile's avatar or background) goes back to the profile.
                // The profile is not registered while this screen is in front: its onStart replays it.
                CacheRegistry.tmpBitmap = cropped;
                CacheRegistry.pendingEvent = EventType.ProfileTmpBitmapOk;
            } else if (cropped != null) {
                PicUploadState.coverBitmap = cropped;
                EventBusManager.getDefault().post(new MessageEvent(EventType.MakeReal));
            }
        }
        activity.finish();
    }
}
