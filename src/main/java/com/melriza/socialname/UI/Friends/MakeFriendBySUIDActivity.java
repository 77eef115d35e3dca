/*
 * Finds a user by the text typed into inputEdit and sends them a friend request. The search button
 * and the request button go through ClickHandler codes 0 and 1. Results come back as SearchOk and
 * RequestFriend events, with the found user in FriendDataHolder.currentUser. The result views stay
 * hidden until a search succeeds and are hidden again when one fails. loadingDialog must be set
 * before a search is sent, because the SearchOk handler dismisses it without a null check.
 */
package com.melriza.socialname.UI.Friends;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FriendDataHolder;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.SuidClickAction;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.TextWatcherAdapter;
import com.melriza.socialname.Utils.ClickHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;

public class MakeFriendBySUIDActivity extends BaseActivity {

    public EditText inputEdit;public CircleImageView avatarView;public TextView nameView;
    public TextView becomeButton;public TextView searchButton;public TextView noticeView;
    /**
     * foundUserId keeps the openid of the user now shown; loadingDialog is set back to null once a
     * search reply arrives.
     */
    public Loading loadingDialog;public String foundUserId;

    public static final int DEFAULT_VALUE=0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makefriendbysuid);
        // Reset so the SearchOk handler cannot show a user left over from an earlier screen.
        FriendDataHolder.currentUser=null;
        //返回按钮
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new SuidClickAction(this,0)));
        inputEdit=findViewById(R.id.input);
        avatarView=findViewById(R.id.avatar);nameView=findViewById(R.id.name);
        becomeButton=findViewById(R.id.btn_become);searchButton=findViewById(R.id.btn_search);
        noticeView=findViewById(R.id.notice);
        // Only the input and search button show at first; the avatar, name, request button and
        // notice wait for a search result.
        avatarView.setVisibility(View.GONE);nameView.setVisibility(View.GONE);
        becomeButton.setVisibility(View.GONE);noticeView.setVisibility(View.GONE);
        inputEdit.addTextChangedListener(new TextWatcherAdapter(4,this));
        searchButton.setOnClickListener(new ClickListenerWrapper(new ClickHandler(this,0)));
        avatarView.setOnClickListener(new ClickListenerWrapper(new SuidClickAction(this,1)));
        becomeButton.setOnClickListener(new ClickListenerWrapper(new ClickHandler(this,1)));
        EventBusManager.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        if (event.type== EventType.SearchOk){
            loadingDialog.dismiss();
            loadingDialog=null;
            // "0" means a user was found, and only then is FriendDataHolder.currentUser read.
            if (event.message.equals("0")){
                noticeView.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                becomeButton.setVisibility(View.VISIBLE);
                // Each successful search restores the button to its blue enabled look, so a button
                // greyed by an earlier sent request becomes usable for the new user.
                becomeButton.setText("请求成为好友");
                becomeButton.setTextColor(getColor(R.color.whitecontent));
                becomeButton.setBackground(getDrawable(R.drawable.bk_corner_100_color_blue));
                becomeButton.setEnabled(true);
                ImageLoader.load(this,avatarView,FriendDataHolder.currentUser.avatar);
                foundUserId=FriendDataHolder.currentUser.openid;nameView.setText(FriendDataHolder.currentUser.name);
            }
            else {
                // Any message other than "0" counts as not found: the notice shows and the earlier
                // result is hidden.
                noticeView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);nameView.setVisibility(View.GONE);
            becomeButton.setVisibility(View.GONE);
            }
        }
        if (event.type== EventType.RequestFriend){
            if (event.message.equals("0")){
                // Only the text and colours switch to the sent look here; the button's enabled
                // state is not changed in this branch.
                becomeButton.setText("请求已发送");becomeButton.setTextColor(getColor(R.color.darkgray));
                becomeButton.setBackground(getDrawable(R.drawable.bk_corner_100_color_bkgray));
            }
            else {
                // On failure event.message holds the message to show, and the button is enabled so the
                // request can be sent again.
                Toast.makeText(this,event.message,Toast.LENGTH_SHORT).show();becomeButton.setEnabled(true);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity=this;AppState.currentPage=19;
    }
}
