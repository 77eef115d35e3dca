package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Play.Bingo.PlayBingo;

/**
 * A tap on a cell of the bingo being played picks it (marked in the bingo's colour) or, when
 * picked, unpicks it. Once the user has a result the board no longer changes.
 */
public final class BingoItemClickListener implements AdapterView.OnItemClickListener {
    public final PlayBingo activity;
    public final int mode;

    public BingoItemClickListener(PlayBingo activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.queryFinish || activity.hasresult) {
            return;
        }
        Integer cell = position;
        if (activity.cells.contains(cell)) {
            activity.cells.remove(cell);
            // A fresh cell gives back the look of an unpicked one.
            TextView plain = ((BingoGridAdapter) parent.getAdapter()).getView(position, null, parent).findViewById(R.id.name);
            TextView name = view.findViewById(R.id.name);
            name.setBackground(plain.getBackground());
            name.setTextColor(plain.getTextColors());
        } else {
            activity.cells.add(cell);
            activity.markCell(position);
        }
    }
}
