package com.melriza.socialname.Utils;

import android.app.Activity;
import android.net.Uri;

/**
 * Picks an image for a screen (activity), which gets the picked image's Uri.
 */
public final class Controller2 {
    public final ImageScreen activity;

    public Controller2(ImageScreen activity) {
        this.activity = activity;
    }

    /** A screen that takes a picked image. */
    public abstract static class ImageScreen extends Activity {
        public abstract void onImageResult(Uri uri);
    }
}
