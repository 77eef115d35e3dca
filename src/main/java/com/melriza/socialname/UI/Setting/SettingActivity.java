/*
 * Builds the settings screen as one RecyclerView list of SettingItem rows, handed to an
 * ItemAdapter. Rows whose texts are empty, whose type is 4 and whose listener is null sit between
 * groups of real rows. Each real row gets a SettingClickAction or SettingItemListener bound to
 * this activity and an integer code. Building the list also measures the picture cache folder and
 * stores the size in PicCache. The activity registers with the event bus at the end of onCreate
 * and unregisters in onDestroy, so it can show a toast when a SuggestOk event arrives.
 */
package com.melriza.socialname.UI.Setting;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.SettingClickAction;
import com.melriza.socialname.Utils.SettingItemListener;
import com.melriza.socialname.Utils.AppSettings;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.SettingItem;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.PicCache;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    public ItemAdapter adapter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);

        // The back button is wrapped in ClickListenerWrapper like the row listeners, using code 2
        // of SettingClickAction.
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new SettingClickAction(this, 2)));

        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = LayoutUtils.createLinearLayoutManager(this, 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        ArrayList<SettingItem> arrayList = new ArrayList<>();

        arrayList.add(new SettingItem("", "", 4, false, null, false));
        arrayList.add(new SettingItem("深色模式", "", 3, AppSettings.darkMode, new SettingItemListener(this, 2), false));
        arrayList.add(new SettingItem("", "", 4, false, null, false));
        // The folder is measured each time the screen is created, and the result is kept in the
        // shared PicCache.cacheSize so other code can read the last measured value.
        long fileSize = FileUtils.getFileSize(new File(PicCache.cacheDir));
        PicCache.cacheSize = fileSize;

        // Picks the largest unit the size reaches and divides with integer division, so the
        // fraction is dropped. For example, 1536 bytes is below 1048576 and becomes 1536/1024 =
        // "1KB", and 1023 bytes stays "1023B".
        String str;
        if (fileSize < 1024){
            str = PicCache.cacheSize + "B";
        } else if (fileSize < 1048576){
            str = PicCache.cacheSize / 1024 + "KB";
        } else if (fileSize < 1073741824) {
            str = PicCache.cacheSize / 1048576 + "MB";
        } else {
            str = PicCache.cacheSize / 1073741824 + "GB";
        }
        arrayList.add(new SettingItem("清空缓存", str, 2, false, new SettingClickAction(this, 3), false));

        arrayList.add(new SettingItem("", "", 4, false, null, false));
        arrayList.add(new SettingItem("隐私协议", "", 1, false, new SettingItemListener(this, 3), false));
        arrayList.add(new SettingItem("第三方sdk个人信息收集规则", "", 1, false, new SettingClickAction(this, 4), false));
        arrayList.add(new SettingItem("服务协议", "", 1, false, new SettingItemListener(this, 4), false));

        arrayList.add(new SettingItem("意见反馈", "", 1, false, new SettingClickAction(this, 5), false));
        arrayList.add(new SettingItem("不良信息举报", "", 1, false, new SettingItemListener(this, 5), false));

        arrayList.add(new SettingItem("", "", 4, false, null, false));
        arrayList.add(new SettingItem("注销账号", "", 1, false, new SettingClickAction(this, 6), false));

        // The last argument flags the row when the known latest version is at least versionStep
        // ahead of the running versionCode. For example, code 10 with step 1 is flagged once
        // latestVersion reaches 11.
        arrayList.add(new SettingItem("版本信息", "v" + AlterUploader.versionName, 2, false, new SettingClickAction(this, 0), AlterUploader.latestVersion >= AlterUploader.versionCode + AlterUploader.versionStep));
        arrayList.add(new SettingItem("退出登录", "", 1, false, new SettingItemListener(this, 0), false));

        arrayList.add(new SettingItem("", "", 4, false, null, false));
        arrayList.add(new SettingItem("关于私名", "", 1, false, new SettingClickAction(this, 1), false));
        ItemAdapter recyclerAdapter = new ItemAdapter(arrayList, this, 16);
        adapter = recyclerAdapter;
        recyclerView.setAdapter(recyclerAdapter);
        // Registration comes only after the list and adapter are in place. onDestroy must
        // unregister, or the bus would keep a reference to a destroyed activity.
        EventBusManager.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }

    /**
     * Delivery is requested on the main thread, which the Toast needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        if (messageEvent.type == EventType.SuggestOk) {
            Toast.makeText(this, "我们已收到您的反馈", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        // This runs on every return to the foreground, so AppState always names this screen while
        // it is visible.
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 33;
    }
}
