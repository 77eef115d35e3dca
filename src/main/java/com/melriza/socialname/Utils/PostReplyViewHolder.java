/*
 * Finds the views of one reply row once by id, so binding code only fills them. Both gestures are
 * registered in the constructor. A tap posts ChannelReplyTo with the comment's id as text. A long
 * press goes to LongClickDispatcher in mode 3.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Reply row under a channel post (ItemAdapter mode 4, vh_channel_postreply). A tap starts a reply
 * to this comment; a long press offers deleting an own comment (LongClickDispatcher 3).
 */
public final class PostReplyViewHolder extends BaseViewHolder implements ClickAction2 {
    public final ItemAdapter adapter;
    /**
     * Has to be set before the row can be tapped, because onClick reads its commentId.
     */
    public CommentInfo comment;
    public final CircleImageView avatarView;
    public final TextView nameView;
    public final TextView timeView;
    public final TextView contentView;
    public final View picLayout;
    public final ImageView picView;
    public final TextView floorView;
    public final View replyToLayout;
    public final CircleImageView replyToAvatar;
    public final TextView replyToName;

    public PostReplyViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.avatar);
        nameView = itemView.findViewById(R.id.name);
        timeView = itemView.findViewById(R.id.createtime);
        contentView = itemView.findViewById(R.id.content);
        picLayout = itemView.findViewById(R.id.pic_layout);
        picView = itemView.findViewById(R.id.pic);
        floorView = itemView.findViewById(R.id.floor);
        replyToLayout = itemView.findViewById(R.id.replyto);
        replyToAvatar = itemView.findViewById(R.id.replyto_avatar);
        replyToName = itemView.findViewById(R.id.replyto_name);
        itemView.setOnClickListener(new ClickListenerWrapper(this));
        // The dispatcher gets this holder and mode 3 with no extra argument; it decides what the
        // long press offers.
        itemView.setOnLongClickListener(new LongClickDispatcher(this, 3, null));
    }

    @Override
    public final void onClick() {
        // The id travels as a String because the event carries text.
        EventBusManager.getDefault().post(new MessageEvent(EventType.ChannelReplyTo, String.valueOf(comment.commentId)));
    }
}
