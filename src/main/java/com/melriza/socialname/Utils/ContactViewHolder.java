/*
 * Caches a contact row's views and wires its click. The constructor looks up the avatar, badge,
 * dot, border and name views once and keeps the adapter. It then sets a click listener: a
 * ClickListenerWrapper around a PickerContext built from this holder, 15 and the adapter.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.BadgeView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ContactViewHolder extends BaseViewHolder {
    public final CircleImageView avatarView;
    public final BadgeView badgeView;
    public final View dotView;
    public final View borderView;
    public final TextView nameView;
    public final ItemAdapter adapter;
    public UserFriendUpdate item;

    public ContactViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        this.avatarView = itemView.findViewById(R.id.avatar);
        this.badgeView = itemView.findViewById(R.id.newnum);
        this.dotView = itemView.findViewById(R.id.badge);
        this.borderView = itemView.findViewById(R.id.border);
        this.nameView = itemView.findViewById(R.id.name);

        // The holder itself goes into the PickerContext, so the handler can reach this holder's
        // fields, including item, which the constructor leaves null.
        View.OnClickListener choiceListener = new ClickListenerWrapper(
                new PickerContext(this, 15, adapter)
        );
        itemView.setOnClickListener(choiceListener);
    }
}
