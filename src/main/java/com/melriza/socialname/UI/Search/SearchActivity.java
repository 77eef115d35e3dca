/*
 * Runs user search. The search button and the input's text watcher drive requests through handlers
 * built with this activity, and paging works by load-more only. onMessage ends the load-more
 * spinner and either refreshes the list or shows a message. A friend request targets
 * AppState.pendingFriendId; on success the matching entries in AppState.searchResults are marked
 * and the target is cleared. onDestroy resets both shared fields.
 */
package com.melriza.socialname.UI.Search;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ChannelUseResponseHandler;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.GDAdapter;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.RefreshListener4;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.TextWatcherAdapter;
import com.melriza.socialname.Utils.UserInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {
    public int searchMode;
    public EditText searchInput;
    public TextView searchButton;
    public RecyclerView resultList;
    public GDAdapter resultAdapter;
    public SmartRefreshLayout refreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchButton = findViewById(R.id.search);
        searchInput = findViewById(R.id.et_input);
        resultList = findViewById(R.id.content);
        searchButton.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(17, this)));
        // Must run after searchButton is assigned, because setSearchMode writes its text and
        // color. Mode 2 is the starting mode.
        setSearchMode(2);
        searchInput.addTextChangedListener(new TextWatcherAdapter(10, this));
        resultAdapter = new GDAdapter(this, 6);
        LinearLayoutManager layoutManager = LayoutUtils.createLinearLayoutManager(this, 1);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(resultAdapter);
        refreshLayout = findViewById(R.id.refrash);
        // Pull-to-refresh is turned off, so load-more at the bottom is the only refresh gesture.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new RefreshListener4(9, this));
        EventBusManager.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // These shared fields outlive the activity, so they are cleared here to keep stale results
        // and a stale friend target away from the next search screen.
        AppState.searchResults = null;
        AppState.pendingFriendId = null;
        EventBusManager.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.SearchOk) {
            // The spinner is finished only when a load-more is in progress.
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            String count = event.data;
            // The event data is a count as text. "0" means nothing new arrived, so a toast is
            // shown instead of refreshing the list.
            if (count.equals("0")) {
                Toast.makeText(this, "没有更多结果", Toast.LENGTH_SHORT).show();
            } else {
                resultAdapter.notifyDataSetChanged();
            }
        }
        if (event.type == EventType.SearchFail) {
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            String msg = event.data;
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        if (event.type == EventType.FriendRequest) {
            String to = AppState.pendingFriendId;
            // With no pending target the event is ignored and no request is sent.
            if (to != null) {
                HttpClient.post("/user/fr", LayoutUtils.mapOf("openid", to), new ChannelUseResponseHandler(28));
            }
        }
        if (event.type == EventType.FriendRequestOk) {
            // Every result whose id equals the target gets relation 2. A null target matches none,
            // since equals on a non-null id returns false for null.
            String to = AppState.pendingFriendId;
            // Mark the requested user as pending in the result list
            for (UserInfo user : (ArrayList<UserInfo>) AppState.searchResults) {
                if (user.id.equals(to)) {
                    user.relation = 2;
                }
            }
            resultAdapter.notifyDataSetChanged();
            // Clearing the target means a repeated FriendRequest event sends nothing until a new
            // target is set.
            AppState.pendingFriendId = null;
        }
        if (event.type == EventType.FriendRequestFail) {
            String msg = event.data;
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 6;
    }

    public final void setSearchMode(int mode) {
        // Any mode other than 2 shows the search label in blue.
        searchMode = mode;
        if (mode == 2) {
            searchButton.setText("取消");
            searchButton.setTextColor(getColor(R.color.darkgray));
        } else {
            searchButton.setText("搜索");
            searchButton.setTextColor(getColor(R.color.base_blue));
        }
    }
}
