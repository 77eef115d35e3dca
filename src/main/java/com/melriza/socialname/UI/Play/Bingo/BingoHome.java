/*
 * Shows the bingo home screen: a back button, a create button, a search field with a go icon, and
 * a list filled from the shared lists in BingoStore. Once the views are wired, the activity
 * registers on the event bus and sends the "/bg/home" request. Replies and clicks come back as
 * MessageEvents, which onMessage handles on the main thread by opening another screen, sending a
 * follow-up request or rebuilding the list. onStart reads a one-shot flag in BingoStore, so the
 * creation notice appears once after the user returns from the creation screen.
 */
package com.melriza.socialname.UI.Play.Bingo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ApiCallback3;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.BingoStore;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.CodeResponseHandler;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.TabItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class BingoHome extends BaseActivity {

    public TextView searchBingo;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingohome);
        findViewById(R.id.back).setOnClickListener(view -> finish());


        TextView create = findViewById(R.id.createbingo);
        ClickActionHandler createAction = new ClickActionHandler(10, this);
        ClickListenerWrapper createListener = new ClickListenerWrapper(createAction);
        create.setOnClickListener(createListener);


        searchBingo = findViewById(R.id.searchbingo);
        View goSearch = findViewById(R.id.icon_go);
        ClickActionDispatcher searchAction = new ClickActionDispatcher(7, this);
        ClickListenerWrapper searchListener = new ClickListenerWrapper(searchAction);
        goSearch.setOnClickListener(searchListener);


        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = LayoutUtils.createLinearLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        // Registration comes before the request below, so this activity is already a subscriber
        // when the reply event is posted.
        EventBusManager.getInstance().register(this);

        HttpClient.request("/bg/home", null, new ApiCallback3(10));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the activity is destroyed; without it the bus would keep a
        // reference to this activity and keep calling onMessage.
        EventBusManager.getInstance().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        if (messageEvent.type == EventType.FindBingo) {
            String code = messageEvent.message;
            // A message of "0" means the lookup succeeded and opens PlayBingo; any other message
            // is shown to the user as a toast.
            if (code.equals("0")) {
                Intent intent = new Intent();
                intent.setClass(this, PlayBingo.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, code, Toast.LENGTH_SHORT).show();
            }
        }


        if (messageEvent.type == EventType.EnterBingo) {
            // The message must be a decimal integer, or parseInt throws. Parsing and re-formatting
            // normalises it, so a message of "007" is sent to "/bg/id" as value "7".
            int value = Integer.parseInt(messageEvent.message);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("value", String.valueOf(value));
            HttpClient.request("/bg/id", params, new CodeResponseHandler(10));
        }


        if (messageEvent.type == EventType.MoreBingo) {
            Intent intent = new Intent(this, MoreBingoActivity.class);
            startActivity(intent);
        }

        if (messageEvent.type == EventType.EnterBingoHome) {
            // Tab ids 1 to 3 go with the hot, new and own lists in BingoStore; a new adapter replaces the
            // old one each time this event arrives.
            ArrayList tabItems = new ArrayList();
            TabItem tabItem1 = new TabItem();
            tabItem1.id = 1;
            tabItem1.bingos = BingoStore.hotList;
            tabItems.add(tabItem1);

            TabItem tabItem2 = new TabItem();
            tabItem2.id = 2;
            tabItem2.bingos = BingoStore.newsList;
            tabItems.add(tabItem2);

            TabItem tabItem3 = new TabItem();
            tabItem3.id = 3;
            tabItem3.bingos = BingoStore.myList;
            tabItems.add(tabItem3);
            ItemAdapter itemAdapter = new ItemAdapter(this, tabItems, 12);
            recyclerView.setAdapter(itemAdapter);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set by CreateBingo after a successful submission
        if (BingoStore.bingoCreated) {
            // Clearing the flag right away keeps the toast from showing again on a later onStart,
            // such as after returning from PlayBingo.
            BingoStore.bingoCreated = false;
            Toast.makeText(this, "创建成功，审核通过后系统将通知您", Toast.LENGTH_SHORT).show();
        }
    }
}
