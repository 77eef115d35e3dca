package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * Row of the empty ask box's share menu (ItemAdapter mode 0, vh_askbox_share). A tap asks for the
 * ask-me link; AskBoxActivity shares it to the row's target when LoadAskMeLink arrives.
 */
public final class AskBoxViewHolder extends BaseViewHolder implements ClickAction2 {
    public final ItemAdapter adapter;
    public AskBoxMenuItem item;
    public final TextView titleView;
    public final View iconView;

    public AskBoxViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.icon);
        itemView.setOnClickListener(new ClickListenerWrapper(this));
    }

    @Override
    public final void onClick() {
        AskBoxState.shareTarget = item.action;
        AlterUploader.loadAskMeLink();
    }
}
