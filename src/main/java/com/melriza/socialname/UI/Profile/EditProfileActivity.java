/*
 * Hub screen listing five fields of the user's own cached profile: name, sign, doing, tags and
 * smId. Each row opens its editor through a ProfileRowClick or ProfileSaveClick handler with its
 * own index. The editors write the new value into the same cached UserProfile and set
 * AlterUploader.profileChanged; onStart here takes that flag, clears it and re-reads the cache, so
 * the rows show the edit when the user comes back. The screen needs the profile under
 * CacheRegistry.selfOpenId and closes without a layout if it is missing.
 */
package com.melriza.socialname.UI.Profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ProfileRowClick;
import com.melriza.socialname.Utils.ProfileSaveClick;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.UserProfile;

import org.greenrobot.eventbus.ThreadMode;

public class EditProfileActivity extends BaseActivity {

    /**
     * Each row is an included layout holding its own lable and content views, found through the
     * row, so the three fields of a row belong together.
     */
    public View editNameRow;
    public TextView editNameLabel;
    public TextView editNameContent;

    public View editSignRow;
    public TextView editSignLabel;
    public TextView editSignContent;

    public View editDoingRow;
    public TextView editDoingLabel;
    public TextView editDoingContent;

    public View editTagRow;
    public TextView editTagLabel;
    public TextView editTagContent;

    public View editSuidRow;
    public TextView editSuidLabel;
    public TextView editSuidContent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检测是否获取了用户信息
        if (CacheRegistry.profiles.get(CacheRegistry.selfOpenId) == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_editprofile);
        // 声明
        findViewById(R.id.icon_back).setOnClickListener(new ClickListenerWrapper(new ProfileRowClick(this, 0)));
        TextView saveBtn = findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(new ClickListenerWrapper(new ProfileSaveClick(this, 0)));
        editNameRow = findViewById(R.id.edit_name);
        editNameLabel = editNameRow.findViewById(R.id.lable);
        editNameContent = editNameRow.findViewById(R.id.content);
        editNameRow.setOnClickListener(new ClickListenerWrapper(new ProfileRowClick(this, 1)));
        editSignRow = findViewById(R.id.edit_sign);
        editSignLabel = editSignRow.findViewById(R.id.lable);
        editSignContent = editSignRow.findViewById(R.id.content);
        editSignRow.setOnClickListener(new ClickListenerWrapper(new ProfileSaveClick(this, 1)));
        editDoingRow = findViewById(R.id.edit_doing);
        editDoingLabel = editDoingRow.findViewById(R.id.lable);
        editDoingContent = editDoingRow.findViewById(R.id.content);
        editDoingRow.setOnClickListener(new ClickListenerWrapper(new ProfileRowClick(this, 2)));
        editTagRow = findViewById(R.id.edit_tag);
        editTagLabel = editTagRow.findViewById(R.id.lable);
        editTagContent = editTagRow.findViewById(R.id.content);
        editTagRow.setOnClickListener(new ClickListenerWrapper(new ProfileSaveClick(this, 2)));
        editSuidRow = findViewById(R.id.edit_suid);
        editSuidLabel = editSuidRow.findViewById(R.id.lable);
        editSuidContent = editSuidRow.findViewById(R.id.content);
        editSuidRow.setOnClickListener(new ClickListenerWrapper(new ProfileRowClick(this, 3)));
        // 修改UI
        UserProfile profile = (UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId);
        editNameLabel.setText("名字");
        editNameContent.setText(profile.userName);
        editSignLabel.setText("签名");
        // Empty sign and doing show 未编辑, an empty smId shows 未设置, and the tag row shows a count: 3
        // tags give "3个标签". signature, status and smId must be non-null.
        editSignContent.setText(profile.signature.equals("")?"未编辑":profile.signature);
        editDoingLabel.setText("最近在做");
        editDoingContent.setText(profile.status.equals("")?"未编辑":profile.status);
        editTagLabel.setText("标签管理");
        editTagContent.setText(profile.tags.size()+"个标签");
        editSuidLabel.setText("私名号");
        editSuidContent.setText(profile.smId.equals("")?"未设置":profile.smId);
        // 注册EventBus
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

    }


    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 20;

        // The flag is cleared before the refresh, so one change causes one refresh. The text here
        // must match onCreate's, or the rows would show different text after an edit.
        if (AlterUploader.profileChanged) {
            AlterUploader.profileChanged = false;
            // 修改UI
            UserProfile profile = (UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId);
            editNameContent.setText(profile.userName);
            editSignContent.setText(profile.signature.equals("")?"未编辑":profile.signature);
            editDoingContent.setText(profile.status.equals("")?"未编辑":profile.status);
            editTagContent.setText(profile.tags.size()+"个标签");
            editSuidContent.setText(profile.smId.equals("")?"未设置":profile.smId);
        }
    }
}
