/*
 * Binds a friend row and turns taps into event-bus messages carrying the friend's openid. The
 * constructor finds the avatar, cover, name and signature views once and installs both listeners.
 * The listeners read friend when the tap happens, so each bind must set it first.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Friend row (ItemAdapter mode 9, vh_friend): a tap shows the friend's profile, a long press
 * offers ending the friendship (LongTagOnFriend).
 */
public final class FriendViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public FriendInfo friend;
    public final CircleImageView avatarView;
    public final ImageView coverView;
    public final TextView nameView;
    public final TextView signatureView;

    public FriendViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.avatar);
        coverView = itemView.findViewById(R.id.bk);
        nameView = itemView.findViewById(R.id.name);
        signatureView = itemView.findViewById(R.id.sign);
        itemView.setOnClickListener(view -> EventBusManager.getDefault().post(new MessageEvent(EventType.ShowProfile, friend.id)));
        // Returning true consumes the long press, so Android does not also run the click listener
        // and open the profile.
        itemView.setOnLongClickListener(view -> {
            EventBusManager.getDefault().post(new MessageEvent(EventType.LongTagOnFriend, friend.id));
            return true;
        });
    }
}
