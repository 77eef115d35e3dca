/*
 * Row holder for AnonLabelAdapter: it looks up the name and check views once, and sends clicks on
 * the whole row to a PickerContext built with this holder, type 11 and the adapter.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

public final class ItemViewHolder extends BaseViewHolder {
    public final AnonLabelAdapter adapter;
    public final View checkView;
    public ItemModel item;
    public final TextView nameView;

    public ItemViewHolder(AnonLabelAdapter anonLabelAdapter, View view) {
        super(view);
        this.adapter = anonLabelAdapter;
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.checkView = view.findViewById(R.id.check);
        view.setOnClickListener(new ClickListenerWrapper(new PickerContext(this, 11, anonLabelAdapter)));
    }
}
