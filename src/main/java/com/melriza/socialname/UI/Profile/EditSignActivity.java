/*
 * Lets the user change the sign of their own profile. The save button's ClickActionHandler 15
 * sends the change, and the result comes back as an EventBus MessageEvent on the main thread:
 * UpdateSignOk stores the typed text in the cached profile, raises the refresh flags and closes;
 * UpdateSignFail shows its message. The subscription runs from the end of onCreate to onDestroy.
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
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.TextWatcherAdapter;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.UserProfile;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits the sign of the user's own profile. The profile under CacheRegistry.selfOpenId must already
 * be cached.
 */
public class EditSignActivity extends BaseActivity {

    public EditText input;
    public TextView info;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editsign);

        // Back uses ClickActionDispatcher 14 and save uses ClickActionHandler 15; the doing editor
        // wires the same two classes the other way round.
        findViewById(R.id.icon_back).setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(14, this)));
        info = findViewById(R.id.info);
        input = findViewById(R.id.input);
        // 设置自定义内容
        input.setHint(((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).signature);
        // 处理限制
        input.addTextChangedListener(new TextWatcherAdapter(9, this));
        // 点击保存
        TextView saveBtn = findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(15, this)));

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
        if (event.type == EventType.UpdateSignOk) {
            AlterUploader.sendLog(11);
            // Read when the reply arrives, so edits made while waiting are what get cached.
            String sign = input.getText().toString();
            ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).signature = sign;

            // profileChanged makes EditProfileActivity refresh its rows, and needReload makes
            // ProfileActivity ask /profile again.
            AlterUploader.profileChanged = true;
            CacheRegistry.needReload = true;

            finish();
        }

        // The screen stays open after a failure so the sign can be changed and saved again.
        if (event.type == EventType.UpdateSignFail) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 22;
    }
}
