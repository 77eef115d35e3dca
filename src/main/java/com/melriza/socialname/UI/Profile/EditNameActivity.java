/*
 * Lets the user change the name of their own profile. Saving goes through NameAction index 1, and
 * the result returns as an EventBus MessageEvent on the main thread: UpdateNameOk writes the typed
 * text into the cached profile, raises three refresh flags and closes; UpdateNameFail shows its
 * message. The subscription is registered at the end of onCreate and removed in onDestroy.
 */
package com.melriza.socialname.UI.Profile;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.PostState;
import com.melriza.socialname.Utils.NameAction;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.UserProfile;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits the name of the user's own profile. The profile under CacheRegistry.selfOpenId must already
 * be cached.
 */
public class EditNameActivity extends BaseActivity {

    public EditText input;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editname);

        ((TextView)findViewById(R.id.whyreal_lable)).setOnClickListener(new ClickListenerWrapper(new NameAction(this, 0)));
        findViewById(R.id.icon_back).setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(12, this)));
        input = findViewById(R.id.input);
        // 设置自定义内容
        input.setHint(((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).userName);
        // 点击保存
        TextView saveBtn = findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(new ClickListenerWrapper(new NameAction(this, 1)));

        // Registered only after input is bound, since onMessage reads it.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    // 在需要接收消息的类中添加订阅者方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.UpdateNameOk) {
            // Read when the reply arrives, so the cache holds whatever the field contains at that
            // moment.
            String name = input.getText().toString();
            ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).userName = name;

            // profileChanged makes EditProfileActivity refresh its rows. Only the name editor also
            // sets PostState.refreshProfile.
            AlterUploader.profileChanged = true;
            CacheRegistry.needReload = true;
            PostState.refreshProfile = true;

            finish();
        }
        // The screen stays open after a failure so the name can be changed and saved again.
        if (event.type == EventType.UpdateNameFail) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 21;
    }
}
