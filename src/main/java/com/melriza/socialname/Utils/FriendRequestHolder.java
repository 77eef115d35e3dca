package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Search result row (GDAdapter mode 6, vh_searchuser); a tap sends a friend request when the
 * relation allows one (PickerContext 20).
 */
public final class FriendRequestHolder extends BaseViewHolder {
    public UserInfo user;
    public final CircleImageView avatarView;
    public final TextView nameView;

    public FriendRequestHolder(GDAdapter adapter, View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatar);
        nameView = itemView.findViewById(R.id.name);
        itemView.setOnClickListener(new ClickListenerWrapper(new PickerContext(this, 20, adapter)));
    }
}
