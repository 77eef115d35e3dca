/*
 * Adds a friend by a secret code typed into inputEdit. FriendSecretClickListener code 0 runs the
 * search and code 1 uses the code. Replies come back as SecretNotFound, SecretFound,
 * UseSecretSuccess and UseSecretFail events, with the found user in FriendDataHolder.currentUser.
 * Success sets FriendsState.needRefresh so the friends list reloads on its next start. Both search
 * replies dismiss loadingDialog without a null check, so it must be set before a search is sent.
 */
package com.melriza.socialname.UI.Friends;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FriendDataHolder;
import com.melriza.socialname.Utils.FriendSecretClickListener;
import com.melriza.socialname.Utils.FriendsState;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.SecretClickAction;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.TextWatcherAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;

public class MakeFriendBySecretActivity extends BaseActivity{

    public EditText inputEdit;public CircleImageView avatarView;public TextView nameView;
    public TextView becomeButton;public TextView searchButton;public TextView noticeView;
    public Loading loadingDialog;public String foundUserId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before the layout loads, so SecretFound reads only a user found on this screen.
        FriendDataHolder.currentUser=null;
        setContentView(R.layout.activity_makefriendbysecret);
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new SecretClickAction(this,0)));
        inputEdit=findViewById(R.id.input);
        avatarView=findViewById(R.id.avatar);nameView=findViewById(R.id.name);
        becomeButton=findViewById(R.id.btn_become);searchButton=findViewById(R.id.btn_search);
        noticeView=findViewById(R.id.notice);
        avatarView.setVisibility(View.GONE);nameView.setVisibility(View.GONE);
        // The result views start hidden and appear only after a search reply.
        becomeButton.setVisibility(View.GONE);noticeView.setVisibility(View.GONE);
        inputEdit.addTextChangedListener(new TextWatcherAdapter(5,this));
        searchButton.setOnClickListener(new ClickListenerWrapper(new FriendSecretClickListener(this,0)));
        avatarView.setOnClickListener(new ClickListenerWrapper(new SecretClickAction(this,1)));
        becomeButton.setOnClickListener(new ClickListenerWrapper(new FriendSecretClickListener(this,1)));
        EventBusManager.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        // A failed search hides any earlier result, including the request button, so it cannot be
        // pressed for a user from a previous search.
        if (event.type== EventType.SecretNotFound){
            noticeView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);nameView.setVisibility(View.GONE);
            becomeButton.setVisibility(View.GONE);
            loadingDialog.dismiss();
            loadingDialog=null;
        }
        if (event.type== EventType.SecretFound){
            loadingDialog.dismiss();
            loadingDialog=null;
            noticeView.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            becomeButton.setVisibility(View.VISIBLE);
            becomeButton.setText("立即成为好友");
            // Enabled again on each find, because a successful add disables it.
            becomeButton.setEnabled(true);
            ImageLoader.load(this,avatarView,FriendDataHolder.currentUser.avatar);
            foundUserId=FriendDataHolder.currentUser.openid;nameView.setText(FriendDataHolder.currentUser.name);
        }
        if (event.type== EventType.UseSecretSuccess){
            // FriendsState.needRefresh makes FriendsHomeActivity reload its list on its next start.
            // AlterUploader.sendLog(18) is also called when a request is accepted in
            // FriendRequestActivity.
            AlterUploader.sendLog(18);FriendsState.needRefresh=true;
            becomeButton.setText("已成为好友");
            // The input is cleared and the button stays disabled, so the same code is not used
            // again for this result.
            inputEdit.setText("");
            becomeButton.setEnabled(false);
        }
        if (event.type== EventType.UseSecretFail){
            // Failure leaves the found user shown, so the add can be tried again.
            Toast.makeText(this,"添加失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity=this;AppState.currentPage=18;
    }
}
