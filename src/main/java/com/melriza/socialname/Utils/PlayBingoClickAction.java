package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Play.Bingo.PlayBingo;

/**
 * Buttons of the bingo being played: 0 goes back; 1 ("分享") and 2 ("分享结果") share the board
 * with the picked cells as an image (WeChat, QZone or the gallery).
 */
public final class PlayBingoClickAction implements ClickAction2 {
    public final PlayBingo activity;
    public final int action;

    public PlayBingoClickAction(PlayBingo activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick() {
        if (action == 0) {
            activity.finish();
        } else {
            PlayBingo.showResultPopup(activity);
        }
    }
}
