/*
 * Row holder for a profile item: it looks up the name, info and extra-info views once and wires
 * two click handlers that share the adapter.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

public final class ProfileViewHolder extends BaseViewHolder {
    public ProfileItem item;
    public final ItemAdapter callback;
    public final TextView nameView;
    public final TextView infoView;
    public final TextView extraInfoView;

    public ProfileViewHolder(ItemAdapter adapter, View view) {
        super(view);
        this.callback = adapter;
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.infoView = (TextView) view.findViewById(R.id.info);
        TextView textView = (TextView) view.findViewById(R.id.extra_info);
        this.extraInfoView = textView;
        // Row clicks go through a wrapper built with code 14.
        view.setOnClickListener(new ClickListenerWrapper(new PickerContext(this, 14, adapter)));
        // The extra-info text has its own handler with code 19, so a tap on it runs that handler
        // and not the row's.
        textView.setOnClickListener(new ClickListenerWrapper(new PopupBuilder(this, adapter, 19)));
    }
}
