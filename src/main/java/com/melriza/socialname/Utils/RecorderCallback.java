package com.melriza.socialname.Utils;

import android.view.View;

/**
 * The recording listener of a camera view (player). resume(time) takes it back to the camera
 * preview after a recording that is not kept, noting how long it ran.
 */
public final class RecorderCallback {
    public final VideoPlayerHost player;

    public RecorderCallback(VideoPlayerHost player) {
        this.player = player;
    }

    public void resume(long time) {
        player.duration = time;
        player.textureView.setVisibility(View.GONE);
        player.cameraView.setVisibility(View.VISIBLE);
    }
}
