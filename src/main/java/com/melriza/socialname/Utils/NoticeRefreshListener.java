/*
 * Both gestures post /channel/notice with an id as value, and ModeDispatcher 25 handles the reply.
 * A refresh sends Long.MAX_VALUE and load more sends the smallest loaded id.
 */
package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelReactNoticeActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

/**
 * The interaction notices' pull-down (reload from the newest) and load-more (notices older than
 * the oldest loaded).
 */
public final class NoticeRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final ChannelReactNoticeActivity activity;

    public NoticeRefreshListener(ChannelReactNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared before the request goes out, so the reply fills an empty list.
        activity.notices.clear();
        load(Long.MAX_VALUE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: loaded ids 40, 35 and 37 send 35. With nothing loaded, min stays Long.MAX_VALUE
        // and load more asks for the same page as a refresh.
        long min = Long.MAX_VALUE;
        for (Object notice : activity.notices) {
            min = Math.min(min, ((ItemListener) notice).id);
        }
        load(min);
    }

    /**
     * Static, because the reply goes to ModeDispatcher 25 and not to this listener.
     */
    private static void load(long max) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", String.valueOf(max));
        HttpClient.post("/channel/notice", params, new ModeDispatcher(25));
    }
}
