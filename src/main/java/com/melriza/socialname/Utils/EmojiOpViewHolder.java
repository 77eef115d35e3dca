/*
 * Holds the title and description views of one operation row and forwards a tap on the row to the
 * action of the item it is bound to.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * Operation row with an emoji (ItemAdapter mode 3, vh_channel_post_op_emoji); a tap runs the
 * row's action.
 */
public final class EmojiOpViewHolder extends BaseViewHolder implements ClickAction2 {
    public final ItemAdapter adapter;
    /**
     * Assigned after construction, so it must be set before the row can be tapped.
     */
    public OpItem item;
    public final TextView titleView;
    public final TextView descView;

    public EmojiOpViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        descView = itemView.findViewById(R.id.desc);
        itemView.setOnClickListener(new ClickListenerWrapper(this));
    }

    @Override
    public final void onClick() {
        item.action.onClick();
    }
}
