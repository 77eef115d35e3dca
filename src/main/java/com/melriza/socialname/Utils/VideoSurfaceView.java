package com.melriza.socialname.Utils;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A surface a video plays on; once the video size is known it measures to the video's aspect
 * ratio within the space it is given.
 */
public class VideoSurfaceView extends SurfaceView {
    public int videoWidth;
    public int videoHeight;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Shrink one side so width / height equals videoWidth / videoHeight.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
