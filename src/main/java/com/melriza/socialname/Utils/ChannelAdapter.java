/*
 * Serves a list in one of two modes, set by the constructor used: fields null gives the channel
 * picker over the shared AppData.channels, fields set gives the bingo edit rows. getItemCount,
 * onCreateViewHolder and onBindViewHolder each branch on fields the same way, so each holder bound
 * is cast to the type its own mode created. Binding restores each edit row's text from values by
 * field id.
 */
package com.melriza.socialname.Utils;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;

import java.util.HashMap;
import java.util.List;

/**
 * Without a list: the joined channels (AppData.channels) to pick one from. With a list: the edit
 * rows (FieldItem) of the bingo being made, whose texts are kept in values by row id.
 */
public final class ChannelAdapter extends RecyclerAdapter {
    /**
     * fields is final, so an adapter keeps one mode for its whole life.
     */
    public final List fields;
    public final HashMap<Integer, String> values = new HashMap<>();

    public ChannelAdapter() {
        this.fields = null;
    }

    public ChannelAdapter(List fields) {
        this.fields = fields;
    }

    @Override
    public final int getItemCount() {
        if (fields != null) {
            return fields.size();
        }
        // A null channel list counts as empty, so the picker shows no rows.
        return AppData.channels == null ? 0 : AppData.channels.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (fields != null) {
            return new FieldViewHolder(this, inflater.inflate(R.layout.vh_bingofield, parent, false));
        }
        return new ChannelItemHolder(this, inflater.inflate(R.layout.vh_selectchannel, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (fields != null) {
            FieldViewHolder fieldHolder = (FieldViewHolder) holder;
            FieldItem field = (FieldItem) fields.get(position);
            fieldHolder.item = field;
            fieldHolder.labelView.setText(field.label);
            // binding is true only during the setHint and setText calls below, so code that reacts
            // to those text changes can see the flag.
            fieldHolder.binding = true;
            fieldHolder.input.setHint(field.hint);
            String value = values.get(field.id);
            // A field with no stored value gets empty text, which clears what a recycled holder
            // showed, for example a row reused for field id 5 after showing field id 2.
            fieldHolder.input.setText(value == null ? "" : value);
            fieldHolder.binding = false;
            return;
        }
        ChannelItemHolder channelHolder = (ChannelItemHolder) holder;
        // position indexes AppData.channels directly, so the list must not change between counting
        // and binding without the adapter being notified.
        ChannelInfo channel = AppData.channels.get(position);
        channelHolder.item = channel;
        channelHolder.contentView.setText(channel.name);
    }
}
