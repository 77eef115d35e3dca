/*
 * Binds one friend-in-common row: the constructor finds the name and avatar views once, and a tap
 * posts a ShowProfile event carrying an openid.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * Friend-in-common row of a profile (ItemAdapter mode 15, vh_cf); a tap shows that profile.
 */
public final class CfViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public CfItem item;
    public final TextView titleView;
    public final ImageView imageView;

    public CfViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.name);
        imageView = itemView.findViewById(R.id.avatar);
        // item is read when the tap happens, so the event carries the openid of the item bound
        // most recently, not the one bound when the holder was made.
        itemView.setOnClickListener(view -> EventBusManager.getDefault().post(new MessageEvent(EventType.ShowProfile, item.openid)));
    }
}
