/*
 * Shows or sets the smId of the user's own profile. If the cached smId is non-empty, the field is
 * filled and locked, and the button becomes a copy button through ClickActionDispatcher 13; if it
 * is empty, the field stays editable and the button saves through SuidAction 1. The save result
 * comes back as an UpdateSUID event whose message is "0" on success or an error text otherwise.
 * Success writes the typed value into the cache, raises the refresh flags and closes.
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
import com.melriza.socialname.Utils.SuidAction;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.UserProfile;

import org.greenrobot.eventbus.ThreadMode;

public class EditSUIDActivity extends BaseActivity {

    public EditText input;
    public TextView title;
    public TextView saveButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editsuid);

        findViewById(R.id.icon_back).setOnClickListener(new ClickListenerWrapper(new SuidAction(this, 0)));
        input = findViewById(R.id.input);
        title = findViewById(R.id.title);
        saveButton = findViewById(R.id.btn_save);

        // 设置自定义内容
        if (!((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).smId
                .equals("")) {
            String suid = ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).smId;
            saveButton.setText("复制私名号");
            input.setText(suid);
            // Disabled so an existing smId cannot be edited here, only copied.
            input.setEnabled(false);
            title.setText("私名号");
            saveButton.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(13, this)));
        } else {
            saveButton.setOnClickListener(new ClickListenerWrapper(new SuidAction(this, 1)));
        }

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
        if (event.type == EventType.UpdateSUID) {
            // "0" alone means success; any other message is shown to the user as a toast.
            if (event.message.equals("0")) {
                // Read when the reply arrives, so edits made while waiting are what get cached.
                String sign = input.getText().toString();
                ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).smId = sign;

                // profileChanged makes EditProfileActivity refresh its rows, and needReload makes
                // ProfileActivity ask /profile again.
                AlterUploader.profileChanged = true;
                CacheRegistry.needReload = true;

                finish();
            } else {
                Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 26;
    }
}
