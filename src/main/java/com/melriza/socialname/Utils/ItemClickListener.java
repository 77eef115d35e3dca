/*
 * Forwards a click on a list row to the adapter's item click listener, along with the row's
 * position among the data items.
 */
package com.melriza.socialname.Utils;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final PostListAdapter owner;
    public final BaseViewHolder viewHolder;

    @Override
    public final void onClick(final View view) {
        final PostListAdapter adapter = owner;
        final BaseViewHolder holder = viewHolder;

        // The click is ignored while no listener is set. The position is computed at click time,
        // so it reflects where the holder sits when clicked.
        if (adapter.itemClickListener != null) {
            // Position relative to the data items, excluding header rows
            int position = holder.getItemPosition() - adapter.getHeaderCount();
            adapter.itemClickListener.onItemClick(position);
        }
    }

    public ItemClickListener(PostListAdapter owner, BaseViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }
}
