/*
 * Connects the channels Home screen's refresh layout to loading. Pull-down asks the activity to
 * reload its channels. Load-more sends PostApi the smallest post id already in AppData.homePosts
 * as the paging cursor.
 */
package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.Home;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The channels feed's pull-down (reload from the newest) and load-more (posts older than the
 * oldest loaded).
 */
public final class RefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final Home activity;

    public RefreshListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadChannels();
        // With no channels, the spinner is stopped here. Otherwise this listener leaves it
        // running.
        if (AppData.channels.isEmpty()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ends as the smallest pid among the loaded home posts, for example 40, 37 and 52 give 37.
        // With no posts it stays Long.MAX_VALUE, and that value is passed on.
        long min = Long.MAX_VALUE;
        for (ChannelPost post : AppData.homePosts) {
            min = Math.min(min, post.pid);
        }
        PostApi.loadPosts(min);
    }
}
