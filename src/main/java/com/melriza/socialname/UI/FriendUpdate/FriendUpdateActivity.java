package com.melriza.socialname.UI.FriendUpdate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.ContextHolder;
import com.melriza.socialname.Utils.CodeResponseHandler;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FriendUpdateHolder;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.MultiHandler;
import com.melriza.socialname.Utils.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class FriendUpdateActivity extends BaseActivity {

    public RecyclerView recyclerView;public  ContextHolder adapter;public View emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check comes before any view or event-bus setup, so a screen opened with nothing in
        // FriendUpdateHolder.current closes without loading. onDestroy still runs after finish().
        if (FriendUpdateHolder.current==null){//异常情况直接结束本界面
            finish();
            return;
        }
        setContentView(R.layout.activity_friendupdate);
        EventBusManager.getDefault().register(this);
        // The shared FriendUpdateHolder.posts list is cleared before the adapter gets it, so rows left
        // from an earlier visit are not shown.
        ArrayList tempData=FriendUpdateHolder.posts;
        tempData.clear();
        //返回按钮
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new MultiHandler(26, this)));
        //该用户的名字
        TextView name=findViewById(R.id.name);
        name.setText(FriendUpdateHolder.current.name);
        //列表
        recyclerView=(RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = LayoutUtils.createLinearLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContextHolder(this,tempData);
        recyclerView.setAdapter(adapter);
        // The empty image stays hidden until the first FriendUpdateOk result says the list has no
        // rows.
        emptyView=findViewById(R.id.img_empty);emptyView.setVisibility(View.GONE);
        // The list is filled only by this request; the result arrives as a FriendUpdateOk event.
        HttpClient.get("/post/fu", LayoutUtils.mapOf("openid",FriendUpdateHolder.current.openid), new CodeResponseHandler(6));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both holder fields are reset when the screen closes, so the next open starts with an
        // empty list and must have a fresh FriendUpdateHolder.current.
        if (isFinishing()) {
            FriendUpdateHolder.posts.clear();
            FriendUpdateHolder.current=null;
        }
        EventBusManager.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        // This runs on the main thread because it touches views. The empty image is shown only
        // when the refreshed list has no rows.
        if (event.type== EventType.FriendUpdateOk){
            adapter.notifyDataSetChanged();
            if (FriendUpdateHolder.posts.isEmpty()){emptyView.setVisibility(View.VISIBLE);}
            else {emptyView.setVisibility(View.GONE);}
        }
    }
    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity=this;AppState.currentPage=31;
    }
}
