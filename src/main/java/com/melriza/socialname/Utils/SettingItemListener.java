/*
 * Handles settings-screen actions. onToggle switches on actionType: 0 posts a logout event and
 * closes the screen, 2 switches dark mode, 3 and 4 open web pages, and any other value opens
 * AlterActivity. onConfirm clears the picture cache on disk and in Glide's memory, and onCancel
 * does nothing.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melriza.socialname.UI.Setting.SettingActivity;
import com.melriza.socialname.UI.Support.AlterActivity;
import com.melriza.socialname.UI.Support.WebView.WebViewAcrivity;

import java.io.File;
import java.util.List;

public final class SettingItemListener implements ActionListener2, AssertCallback {
    public final SettingActivity activity;
    public final int actionType;
    public SettingItemListener(SettingActivity activity,int actionType) {
        this.actionType=actionType;
        this.activity = activity;
    }
    @Override
    public void onToggle(boolean isOn) {
        SettingActivity activity;
        // Arrow cases never fall through, so it does not matter that default comes before case 0;
        // isOn is used only by case 2.
        switch(actionType){
            case 2 ->{
                    activity = this.activity;
                    // 2: night mode on, -1: follow the system
                    if (isOn) {
                        // The static flag, the stored darkmode string, which is "1" or empty, and
                        // the display mode are all updated together so they stay in agreement.
                        AppSettings.darkMode = true;
                        AlterUploader.saveString(activity, "darkmode", "1");
                        DisplayModeManager.setMode(2);
                    } else {
                        AppSettings.darkMode = false;
                        AlterUploader.saveString(activity, "darkmode", "");
                        DisplayModeManager.setMode(-1);
                    }
            }
            case 3 ->{
                activity = this.activity;
                Intent i = new Intent();
                AppSettings.setWebInfo(i, "https://company.example/privacy.html", "隐私协议");
                i.setClass(activity, WebViewAcrivity.class);
                activity.startActivity(i);
            }
            case 4 ->{
                activity = this.activity;
                Intent i = new Intent();
                AppSettings.setWebInfo(i, "https://company.example/userpolicy.html", "服务协议");
                i.setClass(activity, WebViewAcrivity.class);
                activity.startActivity(i);
            }
            default ->{
                activity = this.activity;
                Intent i =new Intent();
                i.setClass(activity, AlterActivity.class);
                activity.startActivity(i);
            }
            case 0 ->{
                // The logout event is posted before the activity finishes.
                EventBusManager.getInstance().post(new MessageEvent(EventType.LogOut));
                activity = this.activity;
                activity.finish();
            }
        }
     }
    @Override
    public void onConfirm() {
        SettingActivity activity = this.activity;
        // 清除缓存的具体实现
        Context context = activity.getBaseContext();
        FileUtils.delete(new File(PicCache.cacheDir));
        // FileUtils.delete removes the folder itself; the picture cache keeps writing into it.
        new File(PicCache.cacheDir).mkdirs();
        Glide glide = Glide.get(context);
        // clearMemory expects the main thread, so onConfirm has to be called from it.
        glide.clearMemory();
        // A NetworkTask built with 5 runs on its own thread, so the toast below does not wait for
        // it.
        new Thread(new NetworkTask(5, activity.getBaseContext())).start();
        Toast.makeText(activity.getBaseContext(), "缓存已清空", Toast.LENGTH_SHORT).show();
        // refresh the first item of type 2
        List items = activity.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            SettingItem item = (SettingItem) items.get(i);
            if (item.type != 2) {
                continue;
            }
            // Only the first item of type 2 is examined; its subtitle becomes 0B only when its
            // title is the clear-cache label, but it is redrawn either way.
            if (item.title.equals("清空缓存")) {
                item.subtitle = "0B";
            }
            activity.adapter.notifyItemChanged(i);
            break;
        }
    }

    @Override
    public void onCancel() {

    }


}
