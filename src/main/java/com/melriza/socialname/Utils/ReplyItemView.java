package com.melriza.socialname.Utils;

import android.view.View;

/**
 * Library remnant (PictureSelector's video preview page): its play button, whether the video
 * plays, and the menu a long press shows.
 */
public class ReplyItemView extends PreviewHolder {
    public ActionMenu actionMenu;
    public View playButton;
    public boolean playing;

    public ReplyItemView(View itemView) {
        super(itemView);
    }

    public boolean isPlaying() {
        return playing;
    }

    // Back to the page's first state (ClickHandler2 mode 0): not playing, play button shown.
    public void reload() {
        playing = false;
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }
}
