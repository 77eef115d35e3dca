/*
 * Shows the action-notice list in a RecyclerView whose adapter reads the shared list in
 * AppSettings. onCreate wires the back and load-more listeners, registers for events and asks
 * AlterUploader to load actions. Each ActionNoticeOk event then stops the load-more spinner,
 * toggles the empty image and tells the adapter which rows changed. onDestroy empties the shared
 * list and its count, so the next visit starts with nothing shown.
 */
package com.melriza.socialname.UI.Notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.AppSettings;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.GDAdapter;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.RefreshListener4;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists action notices. The list and its count live in static AppSettings fields, not in the
 * activity.
 */
public class ActionNoticeActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public View backButton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public GDAdapter noticeAdapter;
    public ImageView emptyImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actionnotice);

        //find data
        backButton = findViewById(R.id.back);
        emptyImage = findViewById(R.id.img_empty);
        // Stays hidden until the first ActionNoticeOk reports an empty list.
        emptyImage.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refrash);
        recyclerView = findViewById(R.id.rv);

        //listen
        backButton.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(5,this)));
        // Only pulling up to load more is enabled, so paging only appends and never reloads from
        // the top.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new RefreshListener4(5,this));

        //recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        noticeAdapter = new GDAdapter(this,2);
        recyclerView.setAdapter(noticeAdapter);

        // Registering before loadActions means the reply event already has a subscriber when it is
        // posted.
        EventBusManager.getInstance().register(this);
        AlterUploader.loadActions();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        // The list and count are static and outlive this activity, so they must be reset here.
        AppSettings.actions.clear();
        AppSettings.actionsShown = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {

        if (event.type == EventType.ActionNoticeOk) {
            //stop refresh
            refreshLayout.finishLoadMore();
            //refresh data
            if (AppSettings.getActionNotices().isEmpty()) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
            // A count of zero redraws the whole list. Otherwise only the new tail is announced:
            // with 10 counted and 25 stored, notifyItemRangeInserted(10, 15) runs. If the size has
            // not grown, nothing is announced.
            if (AppSettings.actionsShown == 0) {
                noticeAdapter.notifyDataSetChanged();
            } else {
                int currentSize = AppSettings.getActionNotices().size();
                int count = AppSettings.actionsShown;
                if (currentSize > count) {
                    noticeAdapter.notifyItemRangeInserted(count, currentSize - count);
                }
            }
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 29;
    }

}
