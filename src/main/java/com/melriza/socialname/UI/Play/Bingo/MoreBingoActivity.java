/*
 * Shows the full list of one bingo category, chosen by BingoStore.moreBingoType, with
 * ReplyModeHelper supplying the title and the request for that type. The list starts empty and is
 * refilled from BingoStore.moreBingoList each time a LoadMoreBingo event arrives. Each refill also
 * ends any running load-more and toggles an empty-state image. Pull-to-refresh is off, and
 * load-more is switched off for every type except 3.
 */
package com.melriza.socialname.UI.Play.Bingo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.BingoStore;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.RefreshListener4;
import com.melriza.socialname.Utils.ReplyModeHelper;
import com.melriza.socialname.Utils.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class MoreBingoActivity extends BaseActivity {
    public View back;
    public TextView txt;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ItemAdapter itemAdapter;
    public ImageView emptyImage;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morebingo);
        // Type 0 closes the screen at once, before any view is looked up or the activity registers
        // on the bus.
        if (BingoStore.moreBingoType == 0) {
            finish();
        } else {
            back = findViewById(R.id.back);
            txt = findViewById(R.id.title);
            emptyImage = findViewById(R.id.img_empty);

            back.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(12, this)));

            txt.setText(ReplyModeHelper.titleFor(BingoStore.moreBingoType));

            refreshLayout = findViewById(R.id.refrash);
            refreshLayout.setEnableRefresh(false);
            // Types other than 3 also get load-more turned off below; type 3 keeps the
            // default.
            if (BingoStore.moreBingoType != 3) {
                refreshLayout.setEnableLoadMore(false);
            }
            refreshLayout.setOnLoadMoreListener(new RefreshListener4(7, this));

            recyclerView = findViewById(R.id.rv);
            LinearLayoutManager pendingItemLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(pendingItemLayoutManager);
            // Starts with an empty list so the screen has an adapter before the first reply
            // arrives; onMessage replaces its items.
            itemAdapter = new ItemAdapter(this, new ArrayList(), 13);
            recyclerView.setAdapter(itemAdapter);

            EventBusManager.getInstance().register(this);

            // Type 3, the only type that may keep load-more, passes Integer.MAX_VALUE as the
            // second argument; every other type passes 0.
            if (BingoStore.moreBingoType != 3) {
                AlterUploader.loadBackgrounds(ReplyModeHelper.requestFor(BingoStore.moreBingoType), 0);
            } else {
                AlterUploader.loadBackgrounds(ReplyModeHelper.requestFor(BingoStore.moreBingoType), Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        if (messageEvent.type == EventType.LoadMoreBingo) {
            // Ends the load-more indicator only when one is running, so replies from the initial
            // load leave the layout untouched.
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            // Passes a copy, so the adapter never receives the BingoStore list object itself.
            ArrayList items = new ArrayList<>(BingoStore.moreBingoList);
            itemAdapter.updateItems(items);
            // The empty image follows the shared list: it is shown when the list has no items and
            // hidden otherwise.
            if (BingoStore.moreBingoList.isEmpty()) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
        }
    }

}
