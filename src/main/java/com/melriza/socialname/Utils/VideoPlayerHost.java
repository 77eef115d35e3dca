package com.melriza.socialname.Utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A layout that plays a video: the player and the view the video shows in.
 */
public class VideoPlayerHost extends RelativeLayout {
    public MediaPlayer mediaPlayer;
    public View videoView;

    public VideoPlayerHost(Context context) {
        super(context);
    }
}
