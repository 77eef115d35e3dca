/*
 * Shows a single switch setting and redraws it when its configuration changes. onCreate builds the
 * list once, and each AskBoxConfigOk event rebuilds it, so the switch follows whatever value the
 * holder has at that moment. Taps on the switch go to ClickActionDispatcher with code 0, which
 * receives this activity.
 */
package com.melriza.socialname.UI.Friends;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.SettingItem;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.FriendDataHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * A settings screen with one switch built from FriendDataHolder.smidData. It is rebuilt whenever
 * AskBoxConfigOk arrives.
 */
public class SUIDSettingActivity extends BaseActivity{

    public RecyclerView recyclerView;public ItemAdapter adapter;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suid_setting);
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(7,this)));
        recyclerView=(RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = LayoutUtils.createLinearLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter(new ArrayList<SettingItem>(),this,16);
        // loadItems reads FriendDataHolder.smidData.a, so this screen must be opened only while
        // FriendDataHolder.smidData is set.
        recyclerView.setAdapter(adapter);loadItems();
        // Registration follows the first loadItems call, so the initial list does not depend on
        // any event.
        EventBusManager.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        // The event's message is not used; the new state is read again from
        // FriendDataHolder.smidData.
        if (event.type== EventType.AskBoxConfigOk) {
            loadItems();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity=this;AppState.currentPage=38;
    }

    /**
     * A new list is built on each call and handed to the adapter, so repeated AskBoxConfigOk
     * events replace the row rather than adding more.
     */
    public final void loadItems(){
        ArrayList<SettingItem> a=new ArrayList<>();
        SettingItem item;
        // The switch shows on when FriendDataHolder.smidData.a is 0; any other value shows it off.
        item=new SettingItem("允许通过私名号向我发送好友申请","",3, FriendDataHolder.smidData.a==0,new ClickActionDispatcher(0,this),false);a.add(item);
        // notifyDataSetChanged redraws the whole list after the swap.
        adapter.setItems(a);adapter.notifyDataSetChanged();
    }

}
