package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * Bingo row in a bingo home section or the more list (ItemAdapter mode 13, vh_bingohomeitem); a
 * tap opens the bingo (EnterBingo with its id).
 */
public final class BingoItemViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public Bingo bingo;
    public final TextView nameView;
    public final TextView countView;

    public BingoItemViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = itemView.findViewById(R.id.name);
        countView = itemView.findViewById(R.id.count);
        itemView.setOnClickListener(view -> EventBusManager.getDefault().post(new MessageEvent(EventType.EnterBingo, String.valueOf(bingo.id))));
    }
}
