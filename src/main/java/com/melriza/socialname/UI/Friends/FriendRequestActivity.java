/*
 * Shows incoming friend requests and channel invites and lets the user accept, refuse, or refuse
 * and ban each one. onCreate resets FriendDataHolder.friendRequests, registers on the event bus
 * and only then requests /user/loadfr, so the LoadFriendRequest reply cannot arrive before the
 * subscriber exists. Each choice is a two-step exchange. A select event stores the chosen row in
 * selectedFriendId, selectedChannelId and inviteType and sends the call. The matching Done event
 * later removes that row using those stored keys. Only one choice can be pending at a time, since
 * a second select event overwrites the fields.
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
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.ApiCallback;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FriendDataHolder;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.MultiHandler;
import com.melriza.socialname.Utils.PostApi;
import com.melriza.socialname.Utils.RequestClickAction;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FriendRequestActivity extends BaseActivity  {

    public ItemAdapter adapter;
    public RecyclerView recyclerView;public ImageView emptyImage;
    public TextView addButton;
    /**
     * These fields carry the row being acted on from its select event to its Done event, where
     * they become the keys passed to removeItemByKey.
     */
    public String selectedFriendId;public long selectedChannelId;public int inviteType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendrequest);
        // Reset so a list from an earlier visit is not reused; the LoadFriendRequest handler calls
        // isEmpty on it, so it must be filled again before that event is posted.
        FriendDataHolder.friendRequests=null;
        //返回按钮
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new RequestClickAction(this,0)));
        TextView title=findViewById(R.id.title); recyclerView = (RecyclerView) findViewById(R.id.rv);
        TextView mysuid = (TextView)findViewById(R.id.setting);
        mysuid.setOnClickListener(new ClickListenerWrapper(new MultiHandler(27,this)));;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new ItemAdapter(this,8);
        recyclerView.setAdapter(adapter);recyclerView.setLayoutManager(layoutManager);

        emptyImage=(ImageView) findViewById(R.id.img_empty);

        addButton=(TextView) findViewById(R.id.add);
        addButton.setOnClickListener(new ClickListenerWrapper(new RequestClickAction(this,1)));
        // The add button starts hidden, and nothing in this class shows it again.
        addButton.setVisibility(View.GONE);

        EventBusManager.getDefault().register(this);
        HttpClient.get("/user/loadfr", null, new ApiCallback(11));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        if (event.type== EventType.LoadFriendRequest){
            // When the loaded list is empty, only the empty image changes and the adapter keeps
            // its current items; otherwise the adapter takes the holder's list itself and redraws.
            if (FriendDataHolder.friendRequests.isEmpty()){emptyImage.setVisibility(View.VISIBLE);}
            else {emptyImage.setVisibility(View.GONE);
                adapter.items= FriendDataHolder.friendRequests;adapter.notifyDataSetChanged();}
        }
        if (event.type== EventType.SelectFriendPass){
            selectedFriendId=event.message;
            // The first argument picks the reply, matching the event received: 0 here accepts, 1
            // refuses and 2 refuses and bans.
            AlterUploader.selectFriend(0,selectedFriendId);
            AlterUploader.sendLog(18);
        }
        if (event.type== EventType.SelectFriendRefuse){
            selectedFriendId=event.message;
            AlterUploader.selectFriend(1,selectedFriendId);
        }
        if (event.type== EventType.FriendInvitePass){
            // The message is the friend id and channel id joined by a semicolon; for example
            // "u1;42" gives selectedFriendId "u1" and selectedChannelId 42.
            String[] sp=event.message.split(";");
            selectedFriendId=sp[0];selectedChannelId= Long.parseLong(sp[1]);inviteType=0;
            PostApi.selectInvite(0,selectedChannelId, selectedFriendId);
        }
        if (event.type== EventType.FriendInviteRefuse){
            String[] sp=event.message.split(";");
            selectedFriendId=sp[0];selectedChannelId= Long.parseLong(sp[1]);inviteType=1;
            PostApi.selectInvite(1,selectedChannelId, selectedFriendId);
        }
        if (event.type== EventType.SelectFriendRefuseAndBan){
            selectedFriendId=event.message;
            AlterUploader.selectFriend(2,selectedFriendId);
        }
        if (event.type== EventType.SelectFriendDone){
            // "0" means the server accepted the choice, and a friend request row is removed with
            // 0L as its channel key. Any other message leaves the row and the stored id in place
            // and shows an error toast.
            if (event.message.equals("0")){
                adapter.removeItemByKey(0L,selectedFriendId);
                selectedFriendId=null;
                if (adapter.getItemCount()==0){emptyImage.setVisibility(View.VISIBLE);}
            }
            else {
                Toast.makeText(this,"请求出错",Toast.LENGTH_SHORT).show();
            }
        }
        if (event.type== EventType.SelectChannelInviteDone){
            if (event.message.equals("0")){
                // An invite row is matched by both the stored channel id and friend id, and both
                // are then reset, with -1 as the no-channel value.
                adapter.removeItemByKey(selectedChannelId,selectedFriendId);
                selectedFriendId=null;
                selectedChannelId=-1;
                if (adapter.getItemCount()==0){emptyImage.setVisibility(View.VISIBLE);}
                // Only an accepted invite (inviteType 0) calls PostApi.onChannelJoined(). Setting -1 afterwards
                // marks that no invite is pending.
                if (inviteType==0){PostApi.onChannelJoined();}
                inviteType=-1;
            }
            else {
                Toast.makeText(this,"请求出错",Toast.LENGTH_SHORT).show();
            }
        }
        if (event.type== EventType.LoadSMID){
            // SUIDSettingActivity reads FriendDataHolder.smidData.a, so it is started only when
            // FriendDataHolder.smidData is set.
            if (FriendDataHolder.smidData==null){
                Toast.makeText(this,"你还没有私名号,请先去个人主页里创建",Toast.LENGTH_SHORT).show();
            }
            else{
                Intent in=new Intent(FriendRequestActivity.this, SUIDSettingActivity.class);
                startActivity(in);
            }

        }



    }

    @Override
    public final void onStart() {
        super.onStart();

    }
}
