package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * Own tag row on the tag editing screen (AnonLabelAdapter mode 1); a long press opens the tag's
 * options (OPTagRequest through LongClickDispatcher 5).
 */
public final class OpTagItem extends BaseViewHolder {
    public SelfContentTag tag;
    public final TextView contentView;

    public OpTagItem(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.content);
        itemView.setOnLongClickListener(new LongClickDispatcher(this, 5, null));
    }
}
