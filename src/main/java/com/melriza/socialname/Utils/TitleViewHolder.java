/*
 * Recycler row that shows a title and handles taps on the whole row through a ClickListenerWrapper
 * around a PopupBuilder made from this holder and its adapter.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

public final class TitleViewHolder extends BaseViewHolder {
    public OptionItem boundItem;

    public final ItemAdapter adapter;
    public final TextView titleView;

    public TitleViewHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.adapter = itemAdapter;
        this.titleView = (TextView) view.findViewById(R.id.title);
        view.setOnClickListener(new ClickListenerWrapper(new PopupBuilder(this, itemAdapter, 28)));
    }
}
