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
import com.melriza.socialname.Utils.MenuItem2;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.FriendDataHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * A settings screen with one switch built from FriendDataHolder.d. It is rebuilt whenever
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
        LinearLayoutManager layoutManager = LayoutUtils.j(1,1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter(new ArrayList<MenuItem2>(),this,16);
        // loadItems reads FriendDataHolder.d.a, so this screen must be opened only while
        // FriendDataHolder.d is set.
        recyclerView.setAdapter(adapter);loadItems();
        EventBusManager.b().i(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.b().k(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        if (event.a== EventType.AskBoxConfigOk) {
            loadItems();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.f=this;AppState.e=38;
    }

    /**
     * Builds a new list on each call and replaces the adapter items, so repeated events never
     * duplicate the row.
     */
    public final void loadItems(){
        ArrayList<MenuItem2> a=new ArrayList<>();
        MenuItem2 item;
        // The switch shows on when FriendDataHolder.d.a is 0; any other value shows it off.
        item=new MenuItem2("允许通过私名号向我发送好友申请","",3, FriendDataHolder.d.a==0,new ClickActionDispatcher(0,this),false);a.add(item);
        adapter.s(a);adapter.d();
    }

}
