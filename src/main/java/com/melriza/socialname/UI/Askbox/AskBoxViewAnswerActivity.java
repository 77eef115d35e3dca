/*
 * Lists the selected user's answered questions, with pull-to-refresh and load-more. resetAnswers
 * clears the shared Answer list, sets loadedCount to zero and asks AlterUploader for the first
 * page. Each LoadAskBoxUOk event stops both indicators and then either redraws the whole list or
 * inserts only the new rows. A ShowReplyAsk event opens AskBoxReplyActivity, which reads the same
 * AskBoxState.
 */
package com.melriza.socialname.UI.Askbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.AskBoxAdapter;
import com.melriza.socialname.Utils.AskBoxRefreshHandler;
import com.melriza.socialname.Utils.AskBoxState;
import com.melriza.socialname.Utils.AskBoxType;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.MultiTypeHolder;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.UserProfile;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AskBoxViewAnswerActivity extends BaseActivity {
    public SmartRefreshLayout refreshLayout;
    public ImageView emptyImage;
    public RecyclerView contentList;
    public View backView;
    public AskBoxAdapter adapter;
    /**
     * Number of rows already on screen; 0 makes the next load event redraw the whole list instead
     * of inserting rows.
     */
    public int loadedCount;
    public static final int DEFAULT_ID=0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asxboxview);
        backView = (View)findViewById(R.id.back);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refrash);
        emptyImage = (ImageView)findViewById(R.id.img_empty);
        contentList = (RecyclerView)findViewById(R.id.content);
        adapter = new AskBoxAdapter(AskBoxType.Answer);
        // Registering before resetAnswers sends the first request ensures its LoadAskBoxUOk event
        // is caught.
        EventBusManager.getInstance().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contentList.setLayoutManager(manager);
        contentList.setAdapter(adapter);
        backView.setOnClickListener(new ClickListenerWrapper(new MultiTypeHolder(29,this)));

        ((TextView)findViewById(R.id.title)).setText(((UserProfile) CacheRegistry.profiles.get(AskBoxState.selectedUser)).userName+"的回答");

        // Refresh and load-more each get their own AskBoxRefreshHandler bound to this activity.
        refreshLayout.setOnRefreshListener(new AskBoxRefreshHandler(this));
        refreshLayout.setOnLoadMoreListener(new AskBoxRefreshHandler(this));
        // The empty image stays hidden until the first result shows whether there are rows.
        emptyImage.setVisibility(8);
        resetAnswers();


    }
    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity=this;
        AppState.currentPage = 30;
    }

    /**
     * Long.MAX_VALUE is the starting cursor for the first page, and the cleared shared list and
     * zero count make the next event a full redraw.
     */
    public final void resetAnswers() {
        ((List) AskBoxState.itemsByType.get(AskBoxType.Answer)).clear();
        loadedCount = 0;
        AlterUploader.loadAskBoxUser(AskBoxState.selectedUser, Long.MAX_VALUE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.LoadAskBoxUOk) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            // A full reload redraws the whole list, with the empty image when it has no rows.
            if (this.loadedCount == 0) {
                if (((List) AskBoxState.itemsByType.get(AskBoxType.Answer)).size() == 0) {
                    emptyImage.setVisibility(0);
                    adapter.refresh();
                } else {
                    emptyImage.setVisibility(8);
                    adapter.refresh();
                }
            } else {
                // Only rows beyond loadedCount are inserted; for example, with 10 already shown
                // and 15 now in the list, rows 10 to 14 are added. If the list did not grow,
                // nothing changes.
                int n = ((List) AskBoxState.itemsByType.get(AskBoxType.Answer)).size();
                if (n > this.loadedCount) {
                    emptyImage.setVisibility(8);
                    adapter.notifyRangeInserted(this.loadedCount, n - this.loadedCount);
                }
            }
        }
        // The reply screen finds its question through AskBoxState's selected id and type, which it
        // reads when it starts.
        if (event.type == EventType.ShowReplyAsk) {
            Intent intent = new Intent();
            intent.setClass(this, AskBoxReplyActivity.class);
            this.startActivity(intent);
        }
    }
}
