/*
 * Drives the channel home's refresh layout by asking PostApi for the posts of activity.channel.
 * The shared AppData.posts list serves as the paging cursor.
 */
package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelHomeActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The channel home's pull-down (reload from the newest) and load-more (posts older than the
 * oldest loaded).
 */
public final class HomeRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final ChannelHomeActivity activity;

    public HomeRefreshListener(ChannelHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing first makes the fetched page replace the list, and Long.MAX_VALUE as the bound
        // asks from the newest post.
        AppData.posts.clear();
        PostApi.fetchPosts(activity.channel.id, Long.MAX_VALUE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The smallest pid held becomes the bound, so pids 30, 12 and 25 give 12; with no posts it
        // stays Long.MAX_VALUE, the same as a refresh.
        long min = Long.MAX_VALUE;
        for (ChannelPost post : AppData.posts) {
            min = Math.min(min, post.pid);
        }
        PostApi.fetchPosts(activity.channel.id, min);
    }
}
