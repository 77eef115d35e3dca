package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * Question row of an ask box tab (AskBoxAdapter, vh_askitem): a tap opens the question
 * (ShowReplyAskTask), the ignore view offers ignoring a new question (MultiHandler 19).
 */
public final class AskCard extends BaseViewHolder {
    public final AskBoxAdapter adapter;
    public AskItem ask;
    public final TextView questionView;
    public final TextView timeView;
    public final TextView answerView;

    public AskCard(AskBoxAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        questionView = itemView.findViewById(R.id.content);
        timeView = itemView.findViewById(R.id.time);
        answerView = itemView.findViewById(R.id.answer);
        itemView.setOnClickListener(new ClickListenerWrapper(new ShowReplyAskTask(this, adapter.type.mode)));
        View ignoreView = itemView.findViewById(R.id.ignore);
        if (ignoreView != null) {
            ignoreView.setOnClickListener(new ClickListenerWrapper(new MultiHandler(19, this)));
            // Only the box's new tab handles the ignore; answered rows (the 已回答 tab, the asker's view) don't show it.
            ignoreView.setVisibility(adapter.type == AskBoxType.Wait ? View.VISIBLE : View.GONE);
        }
    }
}
