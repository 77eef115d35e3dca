/*
 * Friends settings screen with a back button and a managesecret entry, each wired to a numbered
 * click handler. onStart records it in AppState as page 16.
 */
package com.melriza.socialname.UI.Friends;

import android.os.Bundle;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.MultiHandler;

public class FriendsSettingActivity extends BaseActivity{
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendsetting);
        findViewById(R.id.icon_back).setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(6,this)));
        findViewById(R.id.managesecret).setOnClickListener(new ClickListenerWrapper(new MultiHandler(29,this)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set on each start, so AppState names this screen whenever it comes to the front.
        AppState.currentActivity=this;AppState.currentPage=16;
    }
}
