package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * System notice row (GDAdapter mode 3, vh_informnotice); a long press offers deleting it
 * (LongTagOnInform through LongClickDispatcher 4).
 */
public final class LongTagItem extends BaseViewHolder {
    public NoticeItem tag;
    public final TextView contentView;
    public final TextView timeView;

    public LongTagItem(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.content);
        timeView = itemView.findViewById(R.id.time);
        itemView.setOnLongClickListener(new LongClickDispatcher(this, 4, null));
    }
}
