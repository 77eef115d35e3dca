package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Text row of GDAdapter (merit records, interaction notices, example accounts); views a layout
 * lacks stay null.
 */
public final class NoticeViewHolder extends BaseViewHolder {
    public final CircleImageView avatarView;
    public final TextView nameView;
    public final TextView contentView;
    public final TextView timeView;

    public NoticeViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatar);
        nameView = itemView.findViewById(R.id.name);
        contentView = itemView.findViewById(R.id.content);
        timeView = itemView.findViewById(R.id.time);
    }
}
