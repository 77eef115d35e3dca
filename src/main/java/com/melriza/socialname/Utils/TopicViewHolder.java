/*
 * Holds one topic row's views so the adapter can fill them without finding them again. The
 * constructor looks up the avatar, title and status views once by id. topic stays null until it is
 * assigned.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Topic row of a channel post list (ItemAdapter mode 2, vh_channel_last).
 */
public final class TopicViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public TopicItem topic;
    public final CircleImageView avatarView;
    public final TextView titleView;
    public final TextView statusView;

    public TopicViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.avatar);
        titleView = itemView.findViewById(R.id.title);
        statusView = itemView.findViewById(R.id.status);
    }
}
