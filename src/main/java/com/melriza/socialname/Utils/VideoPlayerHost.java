package com.melriza.socialname.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * A layout that plays a video: the player and the view the video shows in.
 */
public class VideoPlayerHost extends RelativeLayout {
    public MediaPlayer mediaPlayer;
    public View videoView;

    public VideoPlayerHost(Context context) {
        super(context);
    }

    // The recording side (MultiHandler, RecorderCallback): the shortest recording kept (ms, 0 for
    // the default), how long the last one ran, the screen, the preview and the playback surface.
    public long minDuration;
    public long duration;
    public Activity activity;
    public View cameraView;
    public TextureView textureView;
    private Surface playbackSurface;
    public CaptureHost listener;
    // The display the preview shows on (DispatchRunnable3 tag 16), and the camera options the
    // screen was started with.
    public int displayId;
    public Bundle cameraConfig;

    /** Takes the camera options from the screen's intent extras. */
    public void setCameraConfig(Intent intent) {
        cameraConfig = intent.getExtras();
    }
    /** Plays the saved recording (the screen's "output" extra) once the surface is ready. */
    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Uri uri = activity.getIntent().getParcelableExtra("output");
            if (uri != null) {
                playVideo(VideoPlayerHost.this, AppState.isContentUri(uri.toString()) ? uri.toString() : uri.getPath());
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (playbackSurface != null) {
                playbackSurface.release();
                playbackSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /** Plays the video at path (a file path or content URI) on host's texture view, looping. */
    public static void playVideo(VideoPlayerHost host, String path) {
        try {
            if (host.mediaPlayer == null) {
                host.mediaPlayer = new MediaPlayer();
            } else {
                host.mediaPlayer.reset();
            }
            if (AppState.isContentUri(path)) {
                host.mediaPlayer.setDataSource(host.getContext(), Uri.parse(path));
            } else {
                host.mediaPlayer.setDataSource(path);
            }
            if (host.playbackSurface != null) {
                host.playbackSurface.release();
            }
            host.playbackSurface = new Surface(host.textureView.getSurfaceTexture());
            host.mediaPlayer.setSurface(host.playbackSurface);
            host.mediaPlayer.setLooping(true);
            host.mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            host.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Logger2.error(e.toString());
        }
    }
}
