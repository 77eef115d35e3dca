/*
 * Reacts to a MediaPlayer's video size change, and mode chooses the target type. Mode 0 fits a
 * VideoPlayerHost's video view to the video's aspect ratio. Any other mode passes the new size to
 * a VideoContainer's surface view.
 */
package com.melriza.socialname.Utils;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener{
    public final int mode;
    public final ViewGroup target;
    public VideoSizeChangedListener(ViewGroup target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        switch (mode)
        {
            case 0:
            {
                VideoPlayerHost host = (VideoPlayerHost)target;
                // The size is read from the host's own player rather than from the callback's
                // arguments. Floats stop the ratio from truncating to zero.
                float videoWidth = host.mediaPlayer.getVideoWidth();
                float videoHeight = host.mediaPlayer.getVideoHeight();
                // Only landscape video is resized: 1920x1080 in a 1080-pixel-wide host gives a
                // height of 607 after truncation. Portrait, square or zero sizes leave the layout
                // untouched.
                if (videoWidth > videoHeight) {
                    int pWidth = host.getWidth();
                    int pHeight = (int) (videoHeight / videoWidth * pWidth);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pHeight);//高度自适应
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    host.videoView.setLayoutParams(rlp);
                }
                break;
            }
            default:
            {
                VideoSurfaceView videoSurfaceView = ((VideoContainer)target).surfaceView;
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                // MediaPlayer reports zero when there is no video or the size is not yet known, so
                // the view is left unchanged.
                if (videoWidth != 0 && videoHeight != 0) {
                    videoSurfaceView.videoWidth = videoWidth;
                    videoSurfaceView.videoHeight = videoHeight;
                    // setFixedSize sizes the surface buffer to the video, and requestLayout asks
                    // for a new measure with the stored dimensions.
                    videoSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                    videoSurfaceView.requestLayout();
                }
                break;
            }
        }
    }
}
