package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Home.HomeActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The home feed's pull to refresh (a full reload) and load more (the posts older than the loaded
 * ones; loadedCount marks where they will be inserted).
 */
public final class RefreshListener2 implements OnRefreshListener, OnLoadMoreListener {
    public final HomeActivity activity;

    public RefreshListener2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        activity.reloadFeed();
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        PostState.loadedCount = PostState.myPosts.size();
        AlterUploader.loadMyPosts();
    }
}
