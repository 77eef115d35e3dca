package com.melriza.socialname.Utils;

import android.view.View;

/**
 * A channel post row's text: a tap off its links opens the post's detail, like a tap on the row
 * (ChannelClickTask with the same action).
 */
public final class ChannelPostClickListener implements View.OnClickListener {
    public final PostViewHolder2 holder;
    public final int action;
    public final ItemAdapter adapter;

    public ChannelPostClickListener(PostViewHolder2 holder, int action, ItemAdapter adapter) {
        this.holder = holder;
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        new ChannelClickTask(holder, action).onClick();
    }
}
