package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * Game row of the play home (ItemAdapter mode 14, vh_playhomeitem); a tap opens the bingo home.
 */
public final class PlayHomeViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public Wrapper item;
    public final TextView titleView;
    public final View iconView;

    public PlayHomeViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.icon);
        itemView.setOnClickListener(new ClickListenerWrapper(new OpenBingoListener(this)));
    }
}
