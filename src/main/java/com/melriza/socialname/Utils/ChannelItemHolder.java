/*
 * Binds one channel list row: it caches the row's content TextView and sends clicks on the whole
 * row to a PopupBuilder of mode 29 holding this holder and the adapter.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

public final class ChannelItemHolder extends BaseViewHolder {

    public final TextView contentView;
    public ChannelInfo item;

    public ChannelItemHolder(final ChannelAdapter channelAdapter, final View view) {
        super(view);
        this.contentView = view.findViewById(R.id.content);
        view.setOnClickListener(new ClickListenerWrapper(new PopupBuilder(this, channelAdapter, 29)));
    }
}
