/*
 * Binds a channel-invitation row and turns its two buttons into event-bus messages. The
 * constructor looks up the avatar, text and message views once and wires the pass and refuse
 * buttons to post. post reads the request field when the tap happens, so the adapter has to set
 * request while binding, before the row can be tapped.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Channel invitation row (ItemAdapter mode 8, vh_friendinvite): accept or refuse; the event
 * carries "<sender openid>;<channel id>".
 */
public final class FriendInviteViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public FriendRequest request;
    public final CircleImageView avatarView;
    public final TextView textView;
    public final TextView messageView;

    public FriendInviteViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.avatar);
        textView = itemView.findViewById(R.id.text);
        messageView = itemView.findViewById(R.id.message);
        itemView.findViewById(R.id.pass).setOnClickListener(view -> post(EventType.FriendInvitePass));
        itemView.findViewById(R.id.refuse).setOnClickListener(view -> post(EventType.FriendInviteRefuse));
    }

    private void post(EventType type) {
        // The sender openid and channel id are joined with a semicolon; for example, key "u1" and
        // groupId 42 give "u1;42".
        EventBusManager.getDefault().post(new MessageEvent(type, request.key + ";" + request.groupId));
    }
}
