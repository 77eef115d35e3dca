package com.melriza.socialname.Utils;

import android.widget.Toast;

import com.melriza.socialname.UI.Profile.EditNameActivity;
import com.melriza.socialname.UI.Support.PopupWindow.NoticePopup;

import java.util.HashMap;

/**
 * The name editor's actions; mode 0 explains why the real name is asked for, mode 1 checks the
 * typed name and sends it to /profile/update/name (reply: ApiCallback3 0).
 */
public final class NameAction implements ClickAction2, AssertCallback {
    public final EditNameActivity activity;
    public final int mode;

    public NameAction(EditNameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            new NoticePopup(activity, "为什么需要真实信息", "私名是熟人之间的社交工具，使用真实的名字和头像，好友才能认出你。", this).showPopupWindow();
            return;
        }
        String name = activity.input.getText().toString();
        // Same rules as the name given at registration: 1 to 12 characters, no refused word.
        if (name.trim().isEmpty()) {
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
        HashMap<String, String> params = LayoutUtils.mapOf("data", name);
        HttpClient.post("/profile/update/name", params, new ApiCallback3(0));
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
