/*
 * Shows the log of the current channel as a list that only grows by load-more, each request asking
 * for entries below the smallest id held. The request goes out from loadLogs, and the LoadLogDone
 * event redraws the list from the same shared list object.
 */
package com.melriza.socialname.UI.Channel;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.LogItem;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.ModeDispatcher;
import com.melriza.socialname.Utils.RefreshListener4;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the log of AppData.currentChannel, loaded page by page by lowest id.
 */
public class ChannelLogActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    // Data related
    public ArrayList logs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_log);
        // Setup basic listeners
        findViewById(R.id.back).setOnClickListener(
                new ClickListenerWrapper(new ClickActionHandler(1, this)));

        // Setup refresh layout
        refreshLayout = findViewById(R.id.refrash);
        // Pull-to-refresh is off; new pages arrive only by load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new RefreshListener4(2, this));

        // Setup RecyclerView
        recyclerView = findViewById(R.id.rv);

        // Set event bus
        EventBusManager.getInstance().register(this);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        adapter = new ItemAdapter(this, 5);
        recyclerView.setAdapter(adapter);

        // AppData.logs and logs point to one list object, so entries added to AppData.logs show up
        // in logs, which the adapter redraws from.
        AppData.logs = logs = new ArrayList<>();
        loadLogs();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        // Stops the load-more spinner and redraws the whole list from logs.
        if (messageEvent.type == EventType.LoadLogDone) {
            if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
            adapter.updateItems(logs);
        }
    }

    /**
     * The cursor is the smallest id already loaded, for example 35 for ids 40, 37, 35. An empty
     * list sends Long.MAX_VALUE. Requires AppData.currentChannel to be non-null.
     */
    public final void loadLogs() {
        long min = Long.MAX_VALUE;
        // Every element is cast to LogItem, so any other type in the shared list throws
        // ClassCastException.
        for (Object obj : logs) {
            LogItem log = (LogItem)obj;
            if (log.id < min) min = log.id;
        }
        // Throws NullPointerException if the channel was cleared before this request.
        long cid = AppData.currentChannel.id;

        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(cid));
        params.put("id", String.valueOf(min));
        HttpClient.request("/channel/log", params, new ModeDispatcher(23));
    }
}
