/*
 * Handles clicks, switch toggles and feedback replies for settings screens, chosen by a mode fixed
 * at construction. onClick acts fully only on SettingActivity; other activities just close on mode
 * 0. Mode 5 builds the feedback dialog and, being passed as the request callback, also receives
 * the reply through onResponse or onFailure. onToggle writes ask box settings only when the
 * activity is the ask box settings screen.
 */
package com.melriza.socialname.Utils;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.melriza.socialname.UI.About.AboutActivity;
import com.melriza.socialname.UI.Setting.SettingActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.WebView.WebViewAcrivity;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * A settings screen's row and button actions. On SettingActivity, mode 0: version info, 1: about,
 * 2: back, 3: clear the cache (after a confirm popup), 4: the SDK rules page, 5: feedback (an
 * input dialog; it is also the reply handler of the feedback request), 6: cancel the account
 * (HomeActivity asks and sends the request). Other screens: mode 0 is back.
 */
public final class SettingClickAction implements ClickAction2, ActionListener2, FailureListener {
    public final BaseActivity activity;
    public final int mode;

    public SettingClickAction(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (!(activity instanceof SettingActivity)) {
            if (mode == 0) {
                activity.finish();
            }
            return;
        }
        SettingActivity settingActivity = (SettingActivity) activity;
        switch (mode) {
            case 0 -> {
                // A newer build is announced when latestVersion is at least versionStep ahead. For
                // example, with versionCode 10 and step 1, latest 11 shows the update toast and
                // latest 10 the up-to-date one.
                boolean newVersion = AlterUploader.latestVersion >= AlterUploader.versionCode + AlterUploader.versionStep;
                Toast.makeText(settingActivity, newVersion ? "发现新版本，请前往应用商店更新" : "当前已是最新版本 v" + AlterUploader.versionName, Toast.LENGTH_SHORT).show();
            }
            case 1 -> {
                Intent i = new Intent();
                i.setClass(settingActivity, AboutActivity.class);
                settingActivity.startActivity(i);
            }
            case 2 -> settingActivity.finish();
            // Nothing is cleared here. The popup is given a SettingItemListener of mode 3, so
            // clearing waits for the user's confirm.
            case 3 -> new AssertPopup(settingActivity, "清空缓存", "确定清空缓存吗？", "清空", "取消", new SettingItemListener(settingActivity, 3)).showPopupWindow();
            case 4 -> {
                Intent i = new Intent();
                AppSettings.setWebInfo(i, "https://company.example/sdkrules.html", "第三方sdk个人信息收集规则");
                i.setClass(settingActivity, WebViewAcrivity.class);
                settingActivity.startActivity(i);
            }
            case 5 -> {
                EditText input = new EditText(settingActivity);
                input.setHint("请输入您的意见或建议");
                new AlertDialog.Builder(settingActivity)
                        .setTitle("意见反馈")
                        .setView(input)
                        .setPositiveButton("提交", (dialog, which) -> {
                            String content = input.getText().toString().trim();
                            // trim runs first, so whitespace-only input is refused with a toast
                            // before any request is sent.
                            if (content.isEmpty()) {
                                Toast.makeText(settingActivity, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            HashMap<String, String> params = new HashMap<>();
                            params.put("content", content);
                            // Passing this as the callback routes the server's reply to this
                            // object's onResponse or onFailure.
                            HttpClient.post("/user/suggest", params, this);
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
            // Any mode not matched above, including 6 and negatives, posts Unregister and then
            // closes the screen.
            default -> {
                EventBusManager.getDefault().post(new MessageEvent(EventType.Unregister));
                settingActivity.finish();
            }
        }
    }

    /** The ask box settings' switches: mode 1 asking through the link, 2 the avatar as its cover. */
    @Override
    public void onToggle(boolean on) {
        if (activity instanceof com.melriza.socialname.UI.Askbox.AskBoxSettingActivity) {
            // Mode 1 writes config key 1 and any other mode key 3, with the switch state stored as
            // 1 for on or 0 for off.
            AlterUploader.setAskConfig(mode == 1 ? 1 : 3, on ? 1 : 0);
        }
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
    }

    /** The feedback reply: SuggestOk once the server took it. */
    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.body.string());
            // Only status 0 posts SuggestOk. Other statuses are dropped without notice, while an
            // unreadable body or a missing status is caught and logged.
            if (json.getInt("status") == 0) {
                EventBusManager.getDefault().post(new MessageEvent(EventType.SuggestOk));
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }
}
