package com.melriza.socialname.Utils;

import android.widget.Toast;

import com.melriza.socialname.UI.Play.Bingo.PlayBingo;
import com.melriza.socialname.UI.Support.PopupWindow.ShareBingoPopup;

import java.util.HashMap;
import java.util.List;

/**
 * Buttons of the bingo being played. 0 ("更多分享") shares the result image out. 1 (the main
 * button) submits the picked cells while the user has no result: they must make at least one full
 * line (a row, a column or a diagonal of five); POST /bg/do with the bingo id and the cells
 * ("3:7:11:", each followed by ':'), answered by DoBingo. With a result it shares it to the home
 * feed through ShareBingoPopup.
 */
public final class PlayBingoShareAction implements ClickAction2 {
    public final PlayBingo activity;
    public final int action;

    public PlayBingoShareAction(PlayBingo activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick() {
        if (action == 0) {
            PlayBingo.showResultPopup(activity);
            return;
        }
        // Nothing to do until the user's result for this bingo is known.
        if (!activity.queryFinish) {
            return;
        }
        if (activity.hasresult) {
            PlayBingo.renderResult(activity);
            ShareBingoPopup popup = new ShareBingoPopup(activity);
            popup.bingoImage.setImageBitmap(activity.bmp);
            popup.showPopupWindow();
            return;
        }
        if (countLines(activity.cells) == 0) {
            Toast.makeText(activity, "五个连成一线才能Bingo！", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder cells = new StringBuilder();
        for (Object cell : activity.cells) {
            cells.append(cell);
            cells.append(":");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("value", String.valueOf(activity.b.id));
        params.put("cells", cells.toString());
        HttpClient.post("/bg/do", params, new BingoResultCallback(activity.b.id, 1));
    }

    /**
     * How many full lines of five the picked cells (positions 0..24, row by row) make: each of the
     * 5 rows, 5 columns and 2 diagonals counts once.
     */
    public static int countLines(List cells) {
        boolean[] picked = new boolean[25];
        for (Object cell : cells) {
            int i = (Integer) cell;
            if (i >= 0 && i < 25) {
                picked[i] = true;
            }
        }
        int lines = 0;
        boolean diagonal = true;
        boolean antiDiagonal = true;
        for (int i = 0; i < 5; i++) {
            boolean row = true;
            boolean column = true;
            for (int j = 0; j < 5; j++) {
                row &= picked[i * 5 + j];
                column &= picked[j * 5 + i];
            }
            if (row) {
                lines++;
            }
            if (column) {
                lines++;
            }
            diagonal &= picked[i * 5 + i];
            antiDiagonal &= picked[i * 5 + 4 - i];
        }
        if (diagonal) {
            lines++;
        }
        if (antiDiagonal) {
            lines++;
        }
        return lines;
    }
}
