/*
 * Lists channel notices with pull-to-refresh and load-more. onCreate makes a new list, publishes
 * that same object as AppData.channelNotices, requests the first page from /channel/notice and
 * starts a CountdownPoller. Each LoadChannelNotice event stops any refresh or load-more in
 * progress, hands the shared list to the adapter and toggles the empty image. The activity never
 * adds items itself; it shows whatever the shared list holds when the event arrives.
 */
package com.melriza.socialname.UI.Channel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.CountdownPoller;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.ModeDispatcher;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.MultiHandler;
import com.melriza.socialname.Utils.NoticeRefreshListener;
import com.melriza.socialname.Utils.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class ChannelReactNoticeActivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView noticeList;
    public ImageView emptyView;
    public ItemAdapter noticeAdapter;
    /**
     * The same object as AppData.channelNotices; replacing either reference would stop this screen
     * from seeing the items added through the other.
     */
    public ArrayList notices;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_notice);
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new MultiHandler(23, this)));

        refreshLayout = findViewById(R.id.refrash);
        // Refresh and load-more each get their own NoticeRefreshListener bound to this activity.
        refreshLayout.setOnRefreshListener(new NoticeRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new NoticeRefreshListener(this));

        noticeList = findViewById(R.id.rv);
        LinearLayoutManager llm = LayoutUtils.createLinearLayoutManager(this, 1);
        noticeList.setLayoutManager(llm);
        noticeAdapter = new ItemAdapter(this, 1);
        noticeList.setAdapter(noticeAdapter);
        emptyView = findViewById(R.id.img_empty);

        notices = new ArrayList<>();
        // Published, and the activity registered, before the request is posted, so the shared list
        // and the subscriber both exist by the time any response is processed.
        AppData.channelNotices = notices;
        EventBusManager.getInstance().register(this);

        notices.clear();
        Map<String, String> params = new HashMap<>();
        // The first request sends Long.MAX_VALUE as its value, the same starting value used when a
        // user's posts are loaded.
        params.put("value", String.valueOf(Long.MAX_VALUE));
        HttpClient.post("/channel/notice", params, new ModeDispatcher(25));
        new CountdownPoller(this, 2000L, 1000L, 3).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        // Page code 45; unlike the other channel screens, onMessage here does not check
        // currentActivity, so notice loads are applied even while another screen is in front.
        AppState.currentPage = 45;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.LoadChannelNotice) {
            // Both flags are checked so the spinner stops whether the event answers a
            // pull-to-refresh, a load-more or the first request, when neither is running.
            if (refreshLayout.isRefreshing())
                refreshLayout.finishRefresh();
            if (refreshLayout.isLoading())
                refreshLayout.finishLoadMore();
            noticeAdapter.updateItems(notices);
            // The empty image follows the list after every load, so it hides again once a later
            // load brings items.
            if (notices.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
