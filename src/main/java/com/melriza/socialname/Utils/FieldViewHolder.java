package com.melriza.socialname.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * Edit row of the bingo being made (ChannelAdapter field mode, vh_bingofield). Each edit is kept
 * in the adapter and posted as EditBinGoItem "<id>:~:<text>".
 */
public final class FieldViewHolder extends BaseViewHolder implements TextWatcher {
    public final ChannelAdapter adapter;
    public FieldItem item;
    public final TextView labelView;
    public final EditText input;
    // Set while bind fills the input, so refilling a reused row posts nothing.
    public boolean binding;

    public FieldViewHolder(ChannelAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        labelView = itemView.findViewById(R.id.lable);
        input = itemView.findViewById(R.id.input);
        input.addTextChangedListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (binding || item == null) {
            return;
        }
        String text = s.toString();
        adapter.values.put(item.id, text);
        EventBusManager.getDefault().post(new MessageEvent(EventType.EditBinGoItem, item.id + ":~:" + text));
    }
}
