package com.melriza.socialname.Utils;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A layout holding the surface a video plays on.
 */
public class VideoContainer extends FrameLayout {
    public VideoSurfaceView surfaceView;

    public VideoContainer(Context context) {
        super(context);
    }
}
