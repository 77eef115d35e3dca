/*
 * Each row binds one AskItem from the shared tab list into an AskCard made from vh_askitem. The
 * row count and the bound item are read straight from that list, so callers change the list first
 * and then call refresh or notifyRangeInserted.
 */
package com.melriza.socialname.Utils;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;

/**
 * The questions of one ask box tab; items is the tab's list in AskBoxState.itemsByType, shared,
 * so changes there need only a notify call.
 */
public final class AskBoxAdapter extends RecyclerAdapter {
    public final AskBoxType type;
    public final java.util.List items;

    public AskBoxAdapter(AskBoxType type) {
        this.type = type;
        // itemsByType.get makes an empty list on first use, so items is never null; the adapter
        // keeps the list it got here.
        this.items = AskBoxState.itemsByType.get(type);
    }

    // Redraws the whole list.
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The count rows must already be in items at start; for example, with 20 rows shown and a page
     * of 10 appended, the call is (20, 10).
     */
    public final void notifyRangeInserted(int start, int count) {
        notifyItemRangeInserted(start, count);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        return new AskCard(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_askitem, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        AskCard card = (AskCard) holder;
        AskItem ask = (AskItem) items.get(position);
        card.ask = ask;
        card.questionView.setText(ask.question);
        // createTime is in milliseconds and is divided by 1000 for formatTime, so 1700000000123
        // becomes 1700000000.
        card.timeView.setText(Logger2.formatTime(ask.createTime / 1000L, false));
        // The layout may have no answer view. An empty answer hides the view.
        if (card.answerView != null) {
            card.answerView.setVisibility(ask.answer.isEmpty() ? View.GONE : View.VISIBLE);
            card.answerView.setText(ask.answer);
        }
    }
}
