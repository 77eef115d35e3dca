/*
 * Binds one option row and runs the option when the row is tapped through ClickListenerWrapper.
 * item has to be set before a tap, since onClick reads it.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * Row of a post's option sheet (ItemAdapter default mode, vh_postoption_item): title and icon; a
 * tap runs the option.
 */
public final class PostOptionViewHolder extends BaseViewHolder implements ClickAction2 {
    public final ItemAdapter adapter;
    public OptionItem item;
    public final TextView titleView;
    public final View iconView;

    public PostOptionViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.icon);
        itemView.setOnClickListener(new ClickListenerWrapper(this));
    }

    @Override
    public final void onClick() {
        // The item's action comes first. Its listener runs only when no action is set and the
        // listener is a ClickAction2; otherwise a tap does nothing.
        if (item.action != null) {
            item.action.onClick();
        } else if (item.listener instanceof ClickAction2) {
            ((ClickAction2) item.listener).onClick();
        }
    }
}
