package com.melriza.socialname.Utils;

import android.net.Uri;

/**
 * A photo taken for a screen (presenter): where the camera was asked to save it (defaultUri),
 * used when the camera returns no Uri.
 */
public final class PhotoHost {
    public final Controller2 presenter;
    public final Uri defaultUri;

    public PhotoHost(Controller2 presenter, Uri defaultUri) {
        this.presenter = presenter;
        this.defaultUri = defaultUri;
    }
}
