/*
 * Binds a friend-request row and turns its three buttons into event-bus messages. The constructor
 * finds the views once and wires the pass, refuse and ban buttons to post. post reads request when
 * the tap happens, so the adapter must set it while binding.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Friend request row (ItemAdapter mode 8, vh_friendrequest): accept, refuse, or refuse and block
 * the sender; FriendRequestActivity sends the choice.
 */
public final class FriendRequestViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public FriendRequest request;
    public final CircleImageView avatarView;
    public final TextView textView;

    public FriendRequestViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.avatar);
        textView = itemView.findViewById(R.id.text);
        itemView.findViewById(R.id.pass).setOnClickListener(view -> post(EventType.SelectFriendPass));
        itemView.findViewById(R.id.refuse).setOnClickListener(view -> post(EventType.SelectFriendRefuse));
        itemView.findViewById(R.id.ban).setOnClickListener(view -> post(EventType.SelectFriendRefuseAndBan));
    }

    private void post(EventType type) {
        // Only the sender's openid is sent; the three event types alone tell accept, refuse and
        // refuse-and-block apart.
        EventBusManager.getDefault().post(new MessageEvent(type, request.key));
    }
}
