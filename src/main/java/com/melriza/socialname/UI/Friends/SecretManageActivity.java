/*
 * Displays the secret returned by a request to "/user/getmysecret", with every detail view hidden
 * until the event bus delivers the outcome. The network callback and this screen share no direct
 * link: the result is read from the static Logger2.currentSecret when a GetMySecDone event
 * arrives. Deletion outcomes come back as DelSecretOk or DelSecretFail events to the same
 * subscriber. onCreate registers with the bus before sending the request, and onDestroy clears the
 * shared secret and unregisters.
 */
package com.melriza.socialname.UI.Friends;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.AvatarCallback;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionListener;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.SecretInfo;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the user's own secret. The fields are filled from Logger2.currentSecret only when a
 * GetMySecDone event arrives.
 */
public class SecretManageActivity extends BaseActivity {
    public View backView;
    public TextView copyView;
    public TextView contentView;
    public TextView createTimeView;
    public TextView expTimeView;
    public TextView useNumView;
    public TextView invalidButton;
    public TextView hintView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managesecret);
        backView = findViewById(R.id.back);
        hintView = findViewById(R.id.hint);
        contentView = findViewById(R.id.content);
        createTimeView = findViewById(R.id.createtime);
        expTimeView = findViewById(R.id.exptime);
        useNumView = findViewById(R.id.usenum);
        invalidButton = findViewById(R.id.btn_invalid);
        copyView = findViewById(R.id.copy);

        backView.setOnClickListener(
                new ClickListenerWrapper(new ClickActionListener(this,0)));
        copyView.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(1,this)));
        invalidButton.setOnClickListener(
                new ClickListenerWrapper(new ClickActionListener(this,1)));
        // Starting with both the hint and the details hidden means no empty labels or buttons show
        // while the request is still in flight.
        hintView.setVisibility(View.GONE);
        setDetailVisibility(View.GONE);
        // Registration has to come before the request: an event posted before registering would
        // not reach this subscriber, so the screen would stay blank.
        EventBusManager.getDefault().register(this);
        HttpClient.request("/user/getmysecret", null,
                new AvatarCallback(29));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the static field keeps this secret from outliving the screen in shared state.
        Logger2.currentSecret = null;
        EventBusManager.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if(event.type == EventType.GetMySecDone){
             // A null secret after the request completes means there is nothing to show, so the
             // hint replaces the details.
             if(Logger2.currentSecret == null){
                 hintView.setVisibility(View.VISIBLE);
                 setDetailVisibility(View.GONE);
             }else{
                 hintView.setVisibility(View.GONE);
                 setDetailVisibility(View.VISIBLE);
                 SecretInfo secretInfo = Logger2.currentSecret;
                 contentView.setText(getString(R.string.secrethint)+secretInfo.content);
                 createTimeView.setText(getString(R.string.createtimehint)+Logger2.formatTime(secretInfo.createTime));
                 expTimeView.setText(getString(R.string.exptimehint)+Logger2.formatTime(secretInfo.expireTime));
                 // Usage is shown as used over maximum; for example, usedCount 2 and maxUses 5
                 // give "2/5" after the usenum prefix.
                 useNumView.setText(getString(R.string.usenum)+secretInfo.usedCount + "/"+secretInfo.maxUses);
             }
        }
        if(event.type == EventType.DelSecretOk){
           // The shared secret is dropped, but the detail views stay visible; only the button text
           // changes to a fixed message.
           Logger2.currentSecret = null;
           invalidButton.setText("当前密令已失效");
        }
        if(event.type == EventType.DelSecretFail){
            // A failed delete only shows a short toast and leaves the displayed secret and the
            // button unchanged.
            Toast.makeText(SecretManageActivity.this, "服务异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Record this screen as the current page
        AppState.currentActivity = this;
        AppState.currentPage = 17;
    }

    /**
     * All six detail views, including the copy and invalidate controls, toggle together, so those
     * controls are only reachable while a secret is displayed.
     */
    public final void setDetailVisibility(int visibility){
        contentView.setVisibility(visibility);
        createTimeView.setVisibility(visibility);
        expTimeView.setVisibility(visibility);
        useNumView.setVisibility(visibility);
        invalidButton.setVisibility(visibility);
        copyView.setVisibility(visibility);
    }
}
