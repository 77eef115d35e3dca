package com.melriza.socialname.Utils;

import android.content.Intent;
import android.view.View;

import com.melriza.socialname.UI.Channel.Home;
import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.UI.Notice.ActionNoticeActivity;
import com.melriza.socialname.UI.Post.PostActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.HomeMenu;

/**
 * Buttons of the home screen: 0 the new-interactions bar, 1 channels, 2 the unregister
 * confirmation, 3 the avatar (home menu), 4 the views button, 5 write a post, 6 a camera ("real")
 * post, the first time after a notice.
 */
public final class ActivityClickAction implements ClickAction2, AssertCallback {
    public final HomeActivity activity;
    public final int kind;

    public ActivityClickAction(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.actionNoticeView.setVisibility(View.GONE);
                activity.startActivity(new Intent().setClass(activity, ActionNoticeActivity.class));
                return;
            case 1:
                activity.startActivity(new Intent().setClass(activity, Home.class));
                return;
            case 2:
                onConfirm();
                return;
            case 3:
                new HomeMenu(activity).showPopupWindow();
                return;
            case 4:
                // No screen lists the views in this build; the badge is cleared.
                activity.watchNumView.setVisibility(View.GONE);
                return;
            case 5:
                activity.startActivity(new Intent().setClass(activity, PostActivity.class));
                return;
            default:
                if ("1".equals(AlterUploader.getSharedString(activity, "firstreal"))) {
                    HomeActivity.launchCamera(activity);
                } else {
                    new AssertPopup(activity, "实时动态", "拍一张照片，裁剪后发布", "拍照", "取消",
                            new ClickActionDispatcher(3, new OwnerInfo(activity))).showPopupWindow();
                }
                return;
        }
    }

    /** The unregister confirmation's ok: asks the server; UnregRequestOk then logs out. */
    @Override
    public final void onConfirm() {
        HttpClient.post("/user/unreg", null, new NetCallback(6));
    }

    @Override
    public final void onCancel() {
    }
}
