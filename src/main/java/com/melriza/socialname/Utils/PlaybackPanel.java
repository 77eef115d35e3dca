package com.melriza.socialname.Utils;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Library remnant (PictureSelector's audio preview page): the player, the text of its elapsed time
 * and its seek bar; DispatchRunnable3 tag 20, posted on root, updates them once a second.
 */
public class PlaybackPanel {
    public final View root;
    public final MediaPlayer player;
    public final TextView timeView;
    public final SeekBar seekBar;

    public PlaybackPanel(View root, MediaPlayer player, TextView timeView, SeekBar seekBar) {
        this.root = root;
        this.player = player;
        this.timeView = timeView;
        this.seekBar = seekBar;
    }
}
