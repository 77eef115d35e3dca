/*
 * Shows the inform-notice list in a RecyclerView whose adapter reads the static InformNoticeCache.
 * onCreate resets that cache before the adapter is built, wires the back, history and load-more
 * listeners, registers for events and asks AlterUploader to load notices. In onMessage,
 * InformNoticeOk ends the load-more spinner, toggles the empty view and notifies the adapter of
 * new rows, while LongTagOnInform opens a bottom popup with one delete action. onDestroy clears
 * the cache again so it holds nothing once the screen is gone.
 */
package com.melriza.socialname.UI.Notice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PostAction.BottomSingleActionPopup;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.GDAdapter;
import com.melriza.socialname.Utils.InformNoticeCache;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PickerContext;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.PopupConfig;
import com.melriza.socialname.Utils.RefreshListener4;
import com.melriza.socialname.Utils.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class InformNoticeActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public View backButton;
    public View emptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public GDAdapter noticeAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);

        //find data
        backButton = findViewById(R.id.back);
        emptyView = findViewById(R.id.img_empty);
        // Hidden until a loaded result shows the cache is empty.
        emptyView.setVisibility(View.GONE);

        //click listener
        backButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(9,this)));

        //refresh layout
        refreshLayout = findViewById(R.id.refrash);
        // Refresh from the top is turned off, and only load-more paging is left.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new RefreshListener4(6,this));

        //history button
        TextView historyButton = findViewById(R.id.actionhistory);
        historyButton.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(6,this)));

        //recyclerView
        recyclerView = findViewById(R.id.rv);
        //init listcache
        InformNoticeCache.listcache = new ArrayList<>();
        // Giving the cache a new list and a zero count before the adapter exists means the first
        // result is drawn with a full notifyDataSetChanged.
        InformNoticeCache.count = 0;
        //set layout manager
        LinearLayoutManager layoutManager = LayoutUtils.createLinearLayoutManager(this, 1);
        //init inform notice adapter
        noticeAdapter = new GDAdapter(this,3);
        //set recyclerview
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(noticeAdapter);

        EventBusManager.getInstance().register(this);
        // Called after register so the InformNoticeOk reply reaches this activity.
        AlterUploader.loadNotices();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        // The cache is static, so it is emptied here so no rows are left after the screen closes.
        InformNoticeCache.listcache.clear();
        InformNoticeCache.count = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {

        if (event.type == EventType.InformNoticeOk) {
            //stop refresh
            refreshLayout.finishLoadMore();
            if (InformNoticeCache.listcache.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // Zero means a full redraw. Otherwise rows from count up to the current size are
            // inserted, for example count 20 and size 30 gives notifyItemRangeInserted(20, 10).
            if (InformNoticeCache.count == 0) {
                noticeAdapter.notifyDataSetChanged();
            } else {
                int currentSize = InformNoticeCache.listcache.size();
                int count = InformNoticeCache.count;
                if (currentSize > count) {
                    noticeAdapter.notifyItemRangeInserted(count, currentSize - count);
                }
            }
        }

        if (event.type == EventType.LongTagOnInform) {
            //offer deleting the long-pressed record
            PopupBuilder builder = new PopupBuilder(this,8);
            // The whole event goes into the PickerContext, so the delete action can tell which
            // record was long-pressed.
            BasePopupView popupView = new BottomSingleActionPopup(this,"删除记录",new PickerContext(this,17,event));
            // The popup takes its display settings from the config of a PopupBuilder made for this
            // activity.
            popupView.popupInfo = (PopupConfig) builder.config;
            popupView.show();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 10;
    }

}
