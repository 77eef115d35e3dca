/*
 * Lists entries held in the static GDCache.items through a GDAdapter in a vertical RecyclerView,
 * paging with load-more only. onCreate empties the cache and calls GDCache.load(). Each LoadGD
 * event then ends any running load-more, refreshes the adapter and shows the empty image when the
 * cache holds nothing. The adapter and the loader share data only through GDCache.items, so the
 * list shows whatever the cache holds at each event.
 */
package com.melriza.socialname.UI.GongDe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.GDAdapter;
import com.melriza.socialname.Utils.GDCache;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.RefreshListener4;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class GDListActivity extends BaseActivity {
    public GDAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageView emptyImage;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gd);
        View back = findViewById(R.id.back);
        back.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(2,this)));
        emptyImage = findViewById(R.id.img_empty);
        emptyImage.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refrash);
        adapter = new GDAdapter(this,1);
        LinearLayoutManager layoutManager = LayoutUtils.createLinearLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so later fetches come only from the load-more listener.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new RefreshListener4(4, this));
        // Registering before GDCache.load() ensures the first LoadGD event is received.
        EventBusManager.getDefault().register(this);
        // Clearing first stops entries left in the static cache by an earlier visit from mixing
        // with the fresh load.
        GDCache.items.clear();
        GDCache.load();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        if(event.type == EventType.LoadGD){
            // The first LoadGD comes from the initial load, not from a load-more gesture, so the
            // load-more is finished only if one is actually running.
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            adapter.refresh();
            // The empty check runs after the refresh, so the image reflects the same cache
            // contents the adapter just displayed.
            if(GDCache.items.isEmpty()) {
                emptyImage.setVisibility(View.VISIBLE);
            }
            else{
                emptyImage.setVisibility(View.GONE);
            }
        }
    }
}
