/*
 * Holds the avatar, name and check views of one user row. A click on the row goes through a
 * ClickListenerWrapper around a PopupBuilder built with this holder, the adapter and 18. user and
 * checked stay mutable so each binding can set them.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserViewHolder extends BaseViewHolder {
    public UserFriendUpdate user;
    public boolean checked;
    public final ItemAdapter adapter;
    public final CircleImageView avatarView;
    public final TextView nameView;
    public final View checkView;
    public UserViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.avatar);
        nameView = itemView.findViewById(R.id.name);
        checkView = itemView.findViewById(R.id.check);
        itemView.setOnClickListener(new ClickListenerWrapper(new PopupBuilder(this,adapter,18)));
    }
}
