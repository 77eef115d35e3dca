/*
 * Lets the user change the "doing" status of their own profile. The save button's handler sends
 * the change, and the result comes back as an EventBus MessageEvent on the main thread: on
 * UpdateDoingOk the typed text and the current time go into the cached profile, the refresh flags
 * are raised and the screen closes; on UpdateDoingFail the message is shown as a toast. The
 * subscription lasts from the end of onCreate until onDestroy.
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
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.UserProfile;
import com.melriza.socialname.Utils.ClickActionHandler;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits the "doing" text of the user's own profile. The profile under CacheRegistry.selfOpenId must
 * be cached, or reading its fields throws.
 */
public class EditDoingActivity extends BaseActivity {

    public EditText input;
    public TextView info;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editdoing);

        findViewById(R.id.icon_back).setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(14, this)));
        info = findViewById(R.id.info);
        input = findViewById(R.id.input);
        // 设置自定义内容
        input.setHint(((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).status);
        // 处理限制
        input.addTextChangedListener(new TextWatcherAdapter(8, this));
        // 点击保存
        TextView saveBtn = findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(11, this)));

        // Registered only after input is bound, because onMessage reads it.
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
        if (event.type == EventType.UpdateDoingOk) {
            AlterUploader.sendLog(12);
            // The text is read when the reply arrives, not when the request was sent, so edits
            // made while waiting are what get cached.
            String sign = input.getText().toString();
            ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).status = sign;
            ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).statusUpdateTime = System.currentTimeMillis();

            // EditProfileActivity.onStart reads profileChanged to refresh its rows. needReload makes
            // ProfileActivity ask /profile again.
            AlterUploader.profileChanged = true;
            CacheRegistry.needReload = true;

            finish();
        }

        // The failure message from the event is shown and the screen stays open for another try.
        if (event.type == EventType.UpdateDoingFail) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 24;
    }
}
