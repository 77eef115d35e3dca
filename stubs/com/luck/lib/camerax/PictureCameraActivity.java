// Stands in for PictureSelector camerax's PictureCameraActivity (com.luck.lib.camerax; the module is
// not on this build's class path): the camera screen, with the members the app's library pieces
// use: C, the result code a cancelled capture returns, A, the callback of its pending
// permission request, and B, its camera view (the app's VideoPlayerHost).
package com.luck.lib.camerax;

import android.app.Activity;

public class PictureCameraActivity extends Activity {
    public static final int C = Activity.RESULT_CANCELED;
    public Object A;
    public com.melriza.socialname.Utils.VideoPlayerHost B;
}
