/*
 * Lists the channels the user has joined, with buttons to go back, join a channel and create one.
 * PostApi.loadMyChannels fills AppData.myChannels and answers with a MyChannelLoad event, which
 * onMessage shows in the list and the label. An EnterChannel event from a row opens
 * ChannelHomeActivity. The list loads once on create, and again on start whenever
 * AppData.myChannelsDirty is set.
 */
package com.melriza.socialname.UI.Channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.MyChannelClick;
import com.melriza.socialname.Utils.PostApi;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MyChannelActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public ItemAdapter channelAdapter;
    public ImageView emptyImage;
    public TextView labelText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_mine);

        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new MyChannelClick(this, 0)));
        TextView joinBtn = findViewById(R.id.join);
        joinBtn.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(4, this)));
        TextView createBtn = findViewById(R.id.createchannel);
        createBtn.setOnClickListener(new ClickListenerWrapper(new MyChannelClick(this, 1)));

        recyclerView = findViewById(R.id.rv);
        channelAdapter = new ItemAdapter(this, 7);
        // The orientation is passed as 1, which is the value of LinearLayoutManager.VERTICAL used
        // by the channel home screen.
        LinearLayoutManager manager = LayoutUtils.createLinearLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(channelAdapter);

        emptyImage = findViewById(R.id.img_empty);
        labelText = findViewById(R.id.lable);

        // Registered before the load request below, and unregistered in onDestroy.
        EventBusManager.getDefault().register(this);

        PostApi.loadMyChannels();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Events are handled only while page 40 is current, which onStart sets. Once another
        // screen sets its own page, these handlers stop acting.
        if (AppState.currentPage == 40) {
            if (event.type == EventType.MyChannelLoad) {
                // An empty list shows the empty image and label, with no rows left. Otherwise the label carries the count, for example "我的圈子 3" for three
                // channels.
                if (AppData.myChannels.isEmpty()) {
                    emptyImage.setVisibility(View.VISIBLE);
                    labelText.setText("没有加入任何圈子");
                    // In both branches the adapter is pointed at the shared list itself, so an
                    // empty result also clears the old rows.
                    channelAdapter.items = AppData.myChannels;
                    channelAdapter.notifyDataSetChanged();
                } else {
                    emptyImage.setVisibility(View.GONE);
                    labelText.setText("我的圈子 " + AppData.myChannels.size());
                    channelAdapter.items = AppData.myChannels;
                    channelAdapter.notifyDataSetChanged();
                }
            }
            if (event.type == EventType.EnterChannel) {
                Intent intent = new Intent(MyChannelActivity.this, ChannelHomeActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 40;
        // The flag is cleared before the request, so later starts do not reload unless something
        // sets it again. On the first start this can request a second time after onCreate's load.
        if (AppData.myChannelsDirty) {
            AppData.myChannelsDirty = false;
            PostApi.loadMyChannels();
        }
    }
}
