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
}
