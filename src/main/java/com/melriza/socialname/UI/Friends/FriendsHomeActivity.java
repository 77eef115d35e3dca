/*
 * Lists the user's friends and gives entry points to search, secret-code adding, settings and
 * friend removal. Loading happens in onStart, not onCreate, and only when FriendsState.needRefresh
 * is set. The reply arrives as FriendDataOk and is read from FriendsState.friendList. Accepting a
 * request (SelectFriendDone) and deleting a friend (DelFriendOk) both send the same /user/friends
 * request, so the list is rebuilt from the server rather than edited in place. A long press stores
 * the friend's id and opens a one-item bottom popup for ending the friendship.
 */
package com.melriza.socialname.UI.Friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PopupWindow.SingleBottomAssert;
import com.melriza.socialname.Utils.AppConfig;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FriendsClickAction;
import com.melriza.socialname.Utils.FriendsHomeCallback;
import com.melriza.socialname.Utils.FriendsState;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FriendsHomeActivity extends BaseActivity {

    public RecyclerView recyclerView;public ItemAdapter adapter;
    public ImageView emptyImage;
    public String selectedFriendId;

    public static final int DEFAULT_VALUE=0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new FriendsClickAction(this,0)));
        findViewById(R.id.setting).setOnClickListener(view -> startActivity(new Intent(this, FriendsSettingActivity.class)));
        recyclerView=findViewById(R.id.rv);adapter = new ItemAdapter(this,9);
        LinearLayoutManager layoutManager = LayoutUtils.createLinearLayoutManager(this, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);recyclerView.setAdapter(adapter);
        findViewById(R.id.findfriends).setOnClickListener(new ClickListenerWrapper(new FriendsHomeCallback(this,0)));
        TextView createSecretButton = findViewById(R.id.createmysecret);
        createSecretButton.setOnClickListener(new ClickListenerWrapper(new FriendsClickAction(this,1)));
        findViewById(R.id.friendsecret).setOnClickListener(new ClickListenerWrapper(new FriendsHomeCallback(this,1)));
        emptyImage=findViewById(R.id.img_empty);
        // Registration happens here, before onStart sends its first request, so the FriendDataOk
        // reply has a subscriber.
        EventBusManager.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
        // FriendsState.friendList is cleared on destroy, so the list is only valid while this screen is
        // alive.
        FriendsState.friendList=null;
        // Setting the flag on destroy means the next instance of this screen loads the list in its
        // own onStart.
        FriendsState.needRefresh=true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        if (event.type== EventType.FriendDataOk){
            // FriendsState.friendList is read right after the load event; the same list drives both the
            // adapter and the empty image.
            adapter.updateItems(FriendsState.friendList);
            if (FriendsState.friendList.isEmpty()){emptyImage.setVisibility(View.VISIBLE);}
            else {emptyImage.setVisibility(View.GONE);}
        }
        if (event.type== EventType.SelectFriendDone){
         // The event's message is not used here; the whole friend list is requested again and
         // redrawn when FriendDataOk follows.
         HttpClient.get("/user/friends",null,new AppConfig(28));
        }
        if (event.type== EventType.SelectFriendFail){
            Toast.makeText(this,"服务异常，请稍后重试",Toast.LENGTH_SHORT).show();
        }
        if (event.type== EventType.LongTagOnFriend){
            // The id is recorded before the popup opens; the popup's single option runs
            // FriendsClickAction with code 2.
            selectedFriendId=event.message;
            (new SingleBottomAssert(this, "解除好友关系", new FriendsClickAction(this,2))).showPopupWindow();
        }
        if (event.type== EventType.DelFriendOk){
            // After a deletion the list is fetched again instead of the row being removed locally.
            HttpClient.get("/user/friends",null,new AppConfig(28));
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // AppState records this screen as current page 13 each time it becomes visible.
        AppState.currentActivity=this;AppState.currentPage=13;
        // The list loads here, not in onCreate, and only when FriendsState.needRefresh is set. The flag is
        // reset first, so each set causes one request; MakeFriendBySecretActivity sets it after a
        // successful add.
        if (FriendsState.needRefresh){
            FriendsState.needRefresh=false;
            HttpClient.get("/user/friends",null,new AppConfig(28));
        }
    }
}
