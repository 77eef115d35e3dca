package com.melriza.socialname.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melriza.socialname.R;

import java.util.List;

/**
 * The 5x5 cells of a bingo board (item_bingo: a TextView name). Mode 0 is the board being made,
 * where an empty cell shows its number (1..25); mode 1 shows the cell texts of a bingo.
 */
public final class BingoGridAdapter extends BaseAdapter {
    public final Context context;
    public final List<String> items;
    public final int mode;

    public BingoGridAdapter(Context context, List<String> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_bingo, parent, false);
        TextView name = view.findViewById(R.id.name);
        String text = items.get(position);
        if (mode == 0 && (text == null || text.isEmpty())) {
            name.setText(String.valueOf(position + 1));
        } else {
            name.setText(text);
        }
        return view;
    }
}
