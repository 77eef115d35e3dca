package com.melriza.socialname.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Pull to refresh and load more of one ask box tab. A refresh reloads the tab's first page; load
 * more asks for the page of asks older than the last one listed (ids below it).
 */
public final class AskBoxRefreshListener implements OnRefreshLoadMoreListener {
    public final AskBoxFragment fragment;

    public AskBoxRefreshListener(AskBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.reload();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        List<AskItem> items = AskBoxState.itemsByType.get(fragment.mode);
        AskBoxState.refreshing = false;
        // The rows already shown; the answer's new rows are inserted after them.
        fragment.loadedCount = items.size();
        long max = items.isEmpty() ? Long.MAX_VALUE : items.get(items.size() - 1).id;
        AlterUploader.loadAskBox(fragment.mode, max);
    }
}
