/*
 * Holds the views of one reply row of a post and fills them from a Reply. The tap and long-press
 * listeners are attached once per holder and are given the holder itself, so rebinding another
 * reply needs no new listeners.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Reply row of a feed post (ItemAdapter mode 19, vh_postreplyitem). A tap answers the reply
 * (PickerContext 24); a long press offers deleting it (LongClickDispatcher default kind).
 */
public final class ReplyItem extends BaseViewHolder {
    public final ItemAdapter adapter;
    public Reply reply;
    public final CircleImageView avatarView;
    public final TextView nameView;
    public final TextView contentView;
    public final TextView timeView;

    public ReplyItem(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.avatar);
        nameView = itemView.findViewById(R.id.name);
        contentView = itemView.findViewById(R.id.content);
        timeView = itemView.findViewById(R.id.createtime);
        itemView.setOnClickListener(new ClickListenerWrapper(new PickerContext(this, 24, adapter)));
        itemView.setOnLongClickListener(new LongClickDispatcher(this, 6, null));
    }

    public final void bind(Reply reply) {
        this.reply = reply;
        // The avatar is loaded with the adapter's context, so the holder keeps no context of its
        // own.
        ImageLoader.load(adapter.context, avatarView, reply.avatar);
        nameView.setText(reply.name);
        contentView.setText(reply.content);
        // createtime is divided by 1000 with integer division before formatting, e.g.
        // 1700000000123 becomes 1700000000.
        timeView.setText(Logger2.formatTime(reply.time / 1000L, true));
    }
}
