/*
 * View holder for one message row: it looks up the avatar, name, content, pcontent, time and type
 * views once, and sends clicks on the whole row to a ClickListenerWrapper around a PopupBuilder
 * given this holder, the adapter and 15.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MessageViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public final CircleImageView avatarView;
    public final TextView contentView;
    /**
     * Not set in the constructor, so it stays null until assigned elsewhere.
     */
    public ItemListener itemListener;
    public final TextView nameView;
    public final TextView pcontentView;
    public final TextView timeView;
    public final TextView typeView;

    public MessageViewHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.adapter = itemAdapter;
        this.avatarView = (CircleImageView) view.findViewById(R.id.avatar);
        this.contentView = (TextView) view.findViewById(R.id.content);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.pcontentView = (TextView) view.findViewById(R.id.pcontent);
        this.timeView = (TextView) view.findViewById(R.id.time);
        this.typeView = (TextView) view.findViewById(R.id.type);
        view.setOnClickListener(new ClickListenerWrapper(new PopupBuilder(this, itemAdapter, 15)));
    }
}
