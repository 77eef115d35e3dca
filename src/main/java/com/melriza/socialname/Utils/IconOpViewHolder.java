package com.melriza.socialname.Utils;

import android.view.View;

/**
 * Operation row with an icon (ItemAdapter mode 3, view type 1, vh_channel_post_op_icon); the
 * mode never produces this view type.
 */
public final class IconOpViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;

    public IconOpViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
