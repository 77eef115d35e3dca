package com.melriza.socialname.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Starts loading more before the end of a list is reached: once the last visible row is within
 * preload rows of the end, the list's enclosing refresh layout starts its load more (which does
 * nothing while a refresh or load is already running).
 */
public final class LoadMoreHelper extends RecyclerView.OnScrollListener {
    public int preload;

    public final void attach(RecyclerView recyclerView, int preload) {
        this.preload = preload;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || !(recyclerView.getParent() instanceof RefreshLayout)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1 - preload) {
            ((RefreshLayout) recyclerView.getParent()).autoLoadMore();
        }
    }
}
