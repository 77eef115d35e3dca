/*
 * Screen for composing a channel post, with text, up to 9 pictures and an anonymous switch. The
 * choices go into the static AvatarHolder fields, the same ones ChannelHomeActivity reads in
 * onStart to upload and publish. Picture selection runs through openImagePicker and
 * ChannelPostCallbacks, and the PostPicPrepareOk event then builds the picture list. CanclePostPic
 * events remove one picture from every AvatarHolder collection, and the ChannelCheckAnon reply can
 * turn the anonymous switch back off. While in front, this screen holds page 43.
 */
package com.melriza.socialname.UI.Channel;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;
import com.melriza.socialname.Utils.AppConfig;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.ActionBarConfig;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AvatarHolder;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ChannelInfo;
import com.melriza.socialname.Utils.ChannelPostCallbacks;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FriendsState;
import com.melriza.socialname.Utils.GDAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PickerContext;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.PostClickListener;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.StringMatchPredicate;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/*
 * ChannelPostActivity is a class that represents the channel post activity.
 */
public class ChannelPostActivity extends BaseActivity {
    public final static int DEFAULT_CODE = 0;
    public View backButton;
    public TextView sendButton;
    public View picButton;
    public EditText contentInput;
    public SwitchButton anonSwitch;
    public RecyclerView picList;
    public GDAdapter picAdapter;
    public Loading loadingPopup;

    /**
     * Only the trimmed text is checked: whitespace-only text closes the screen at once, even when
     * pictures are selected. Otherwise a confirm popup asks first.
     */
    public static void confirmExit(ChannelPostActivity channelPostActivity) {
        String content = channelPostActivity.contentInput.getText().toString().trim();
        if (!content.isEmpty()) {
            new AssertPopup(channelPostActivity, "退出", "确定放弃编辑并退出？",
                    "确定", "取消", new PostClickListener(channelPostActivity,
                    3)).showPopupWindow();
        } else {
            channelPostActivity.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_post);

        backButton = findViewById(R.id.back);
        sendButton = findViewById(R.id.tv_send);
        picButton = findViewById(R.id.pic);

        backButton.setOnClickListener(new ClickListenerWrapper((new PostClickListener(this, 0))));
        contentInput = findViewById(R.id.content_input);
        TextView nameView = findViewById(R.id.name);
        // No null check, so the channel screen must still be holding AppData.currentChannel when
        // this opens.
        ChannelInfo currentChannel = AppData.currentChannel;
        nameView.setText(currentChannel.name);
        picList = findViewById(R.id.pics);
        // Hidden until PostPicPrepareOk reports at least one prepared picture.
        picList.setVisibility(View.GONE);
        picButton.setOnClickListener(new ClickListenerWrapper(new ChannelPostCallbacks(this)));
        getOnBackPressedDispatcher().addCallback(new ActionBarConfig(this,
                3, true));
        sendButton.setOnClickListener(
                new ClickListenerWrapper((new PostClickListener(this, 1))));
        anonSwitch = findViewById(R.id.sb);
        // Both the switch and the shared flag start as not anonymous, so a previous post's choice
        // does not carry over.
        anonSwitch.setChecked(false);
        AvatarHolder.anonymous = false;
        anonSwitch.setOnCheckedChangeListener(new ChannelPostCallbacks(this));
        EventBusManager.getInstance().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        // The event data is the picture's path. It is removed from picPaths, bitmaps and
        // bitmapBytes together, because the upload reads bitmaps and bytes by path in picPaths
        // order. Removing the last one hides the list and drops the adapter.
        if (messageEvent.type == EventType.CanclePostPic) {
            String path = messageEvent.data;
            AvatarHolder.picPaths.removeIf(new StringMatchPredicate(path, 0));
            AvatarHolder.bitmaps.remove(path);
            AvatarHolder.bitmapBytes.remove(path);

            if (AvatarHolder.picPaths.isEmpty()) {
                picList.setVisibility(View.GONE);
                picAdapter = null;
            } else {
                // picAdapter is non-null here, since the list was built on PostPicPrepareOk and is
                // dropped only when it becomes empty.
                picAdapter.notifyDataSetChanged();
            }
        }
        // A new adapter and layout manager are made on every prepare, whether or not a list was
        // shown before. An empty picPaths means the selection failed.
        if (messageEvent.type == EventType.PostPicPrepareOk) {
            if (loadingPopup != null) {
                loadingPopup.dismiss();
                loadingPopup = null;
            }

            if (!AvatarHolder.picPaths.isEmpty()) {
                picAdapter = new GDAdapter(this, 0);
                LinearLayoutManager lm = LayoutUtils.createLinearLayoutManager(this, RecyclerView.HORIZONTAL);
                picList.setVisibility(View.VISIBLE);
                picList.setLayoutManager(lm);
                picList.setAdapter(picAdapter);
            } else {
                Toast.makeText(this, "图片选择失败", Toast.LENGTH_SHORT).show();
            }
        }

        // "0" accepts the anonymous choice. Any other text is shown as the reason, and the switch
        // is turned back off.
        if (messageEvent.type == EventType.ChannelCheckAnon) {
            String s = messageEvent.data;
            if (!s.equals("0")) {
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
                anonSwitch.setChecked(false);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 20 is the one answered here. Only the first permission result is checked,
        // and an empty result counts as denied.
        if (requestCode == 20) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，执行打开相册的逻辑
                openImagePicker();
            } else {
                // 权限被拒绝，显示提示信息给用户
                Toast.makeText(this, "获取权限失败，请手动前往设置", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Restore the activity reference and state
        AppState.currentActivity = this;
        // Page 43 while composing, so the channel screen ignores ordinary events until it is shown
        // again.
        AppState.currentPage = 43;
    }

    /**
     * Runs after the permission is granted in onRequestPermissionsResult. The selection result is
     * delivered to ChannelPostCallbacks, which also handles the picture button.
     */
    public final void openImagePicker() {
        // 创建上下文对象
        PickerContext context = new PickerContext(this);
        // 创建图片选择器构建器
        PopupBuilder POPUPBuilder = new PopupBuilder(context);
        // 重置图片选择器构建器
        POPUPBuilder.openGallery();
        // 设置权限
        POPUPBuilder.setStyle(FriendsState.pickerStyle(this));
        // 设置密钥
        POPUPBuilder.setImageEngine(AppConfig.imageEngine());
        // 设置最大数量
        POPUPBuilder.setMaxSelect(9);
        // 设置回调函数
        POPUPBuilder.forResult(new ChannelPostCallbacks(this));
    }
}
