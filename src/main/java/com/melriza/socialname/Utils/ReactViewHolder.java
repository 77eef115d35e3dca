package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * One reaction chip of a channel post (ReactAdapter, vh_react): emoji and count, selected when the
 * current user gave that reaction.
 */
public final class ReactViewHolder extends BaseViewHolder {
    public final TextView contentView;

    public ReactViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.content);
    }
}
