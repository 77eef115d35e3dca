package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;

/**
 * Section of the bingo home (ItemAdapter mode 12, vh_bingo_home) with its own list of bingos; the
 * more view opens the section's full list (PickerContext 18).
 */
public final class BingoHomeViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public TabItem item;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RecyclerView listView;

    public BingoHomeViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        listView = itemView.findViewById(R.id.rv);
        listView.setLayoutManager(new LinearLayoutManager(adapter.context));
        listView.setNestedScrollingEnabled(false);
        itemView.findViewById(R.id.more).setOnClickListener(new ClickListenerWrapper(new PickerContext(this, 18, adapter)));
    }
}
