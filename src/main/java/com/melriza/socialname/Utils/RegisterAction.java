package com.melriza.socialname.Utils;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.melriza.socialname.UI.Register.RegisterActivity;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;
import com.melriza.socialname.UI.Support.PopupWindow.NoticePopup;

import java.util.ArrayList;

/**
 * The registration form's actions. mode 0: "why real" explains why a real name and picture are
 * asked for; 1: the register button checks the name and avatar, then uploads the avatar (the
 * screen goes on with /user/reg once it is stored); 2: the picker's result becomes the avatar.
 */
public final class RegisterAction implements ClickAction2, AssertCallback, ImagePickListener<LocalMedia> {
    public final RegisterActivity activity;
    public final int mode;

    public RegisterAction(RegisterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            new NoticePopup(activity, "为什么需要真实信息", "私名是熟人之间的社交工具，使用真实的名字和头像，好友才能认出你。", this).showPopupWindow();
            return;
        }
        String name = activity.nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(activity, "请输入名字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (name.length() > 12) {
            Toast.makeText(activity, "昵称长度应为小于12个字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppState.isAllowed(name)) {
            Toast.makeText(activity, "昵称不符合规定", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ArgChecks.avatarBitmap == null) {
            Toast.makeText(activity, "请设置头像", Toast.LENGTH_SHORT).show();
            return;
        }
        ArgChecks.pendingName = name;
        activity.loadingPopup = new Loading(activity);
        activity.loadingPopup.showPopupWindow();
        activity.registerButton.setEnabled(false);
        AlterUploader.requestFileToken(1, EventType.UploadAvatarPrepare, EventType.UploadAvatarPrepareFail);
    }

    /** The first picked picture, read from its file or content uri, becomes the avatar. */
    @Override
    public void onImagesPicked(ArrayList<LocalMedia> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Bitmap bitmap = AppState.decodePicked(activity, list.get(0).getAvailablePath());
        if (bitmap == null) {
            Toast.makeText(activity, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }
        ArgChecks.avatarBitmap = bitmap;
        EventBusManager.getDefault().post(new MessageEvent(EventType.AvatarReady));
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
