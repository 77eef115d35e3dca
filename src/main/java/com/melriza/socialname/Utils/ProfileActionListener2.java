/*
 * Handles click, confirm and image-pick callbacks for the profile screen, with action selecting
 * what each callback does. Clicks open popups, post event-bus messages or start activities.
 * Confirmations post requests to the server using the viewed profile's openid. A picked image goes
 * to the crop screen as a URI string. The one activity instance supplies the openid, the profile
 * data and the context for every branch.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.melriza.socialname.UI.Askbox.AskBoxViewAnswerActivity;
import com.melriza.socialname.UI.Profile.EditProfileActivity;
import com.melriza.socialname.UI.Profile.ProfileActivity;
import com.melriza.socialname.UI.Support.CropImgActivity;
import com.melriza.socialname.UI.Support.PopupWindow.ActionOnProfilePic;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.CommonBottomOptionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ProfileActionListener2 implements ClickAction2, AssertCallback, ImagePickListener {
    public final ProfileActivity activity;
    /**
     * Read by both onConfirm and onClick, but each maps values on its own. For example, 2 removes
     * a friend in onConfirm but opens the edit screen in onClick.
     */
    public final int action;
    public ProfileActionListener2(ProfileActivity activity, int action) {
        this.action=action;
        this.activity=activity;
    }
    @Override
    public final void onConfirm() {
        ProfileActivity activity = this.activity;
        switch(action){
            case 2:
                // Action 2 posts the viewed profile's openid to the friend-delete endpoint.
                HashMap<String, String> request = LayoutUtils.mapOf("openid", activity.openId);
                HttpClient.post("/user/friend/del", request, new ApiCallback2(5));
                break;
            default:
                // Every other action posts the profile's openid and its gdInfo id, so profileData
                // and gdInfo must be set.
                UserProfile profile = activity.profileData;
                String openId = profile.openId;
                long gdID = profile.gdInfo.id;
                HashMap<String, String> request_ = LayoutUtils.mapOf("openid", openId);
                request_.put("id", String.valueOf(gdID));
                HttpClient.post("/user/pickgdg", request_, new ApiCallback3(7));
        }

        return;
    }
    @Override
    public final void onDismiss() {
    }
    @Override
    public final void onCancel() {
    }
    @Override
    public final void onClick() {
        ProfileActivity this_ = this.activity;
        switch (this.action) {
            case 0:
                // Action 0 opens the avatar popup, which offers change and view.
                new ActionOnProfilePic(this_, EventType.ChangeAvatar, EventType.ViewAvatar).showPopupWindow();
                break;
            case 1:
                ProfileActivity.showHarvestConfirm(this_);
                break;
            case 3:
                // Action 3 logs event 30 and stores the viewed user's openid in the shared
                // AskBoxState before opening the answer screen.
                AlterUploader.sendLog(30);
                AskBoxState.selectedUser = this_.openId;
                Intent intent = new Intent();
                intent.setClass(this_, AskBoxViewAnswerActivity.class);
                this_.startActivity(intent);
                break;
            case 4:
                String name = this_.profileData.smId;
                ArrayList<OptionItem> options = new ArrayList<>();
                // The option to view the private-name number appears only when smId is non-empty.
                // The block or unblock label follows profileData.blocked, and the remove-friend
                // option is always added last.
                if (!name.equals("")) {
                    options.add(new OptionItem("查看私名号", new ProfileOptionAction(this, 0)));
                }
                options.add(new OptionItem(this_.profileData.blocked ? "取消屏蔽" : "屏蔽", new ClickActionHandler(16, this)));
                options.add(new OptionItem("解除好友关系", new ProfileOptionAction(this, 1), 0));
                PopupBuilder popupBuilder = new PopupBuilder(this_, 8);
                // The sheet is destroyed on dismiss and ignores outside touches. After showing, it
                // is kept in PostDraftState.currentPopup.
                popupBuilder.isDestroyOnDismiss(true);
                Boolean showReceiveDialog = false;
                popupBuilder.dismissOnTouchOutside(showReceiveDialog);
                BasePopupView bottomOptionSheet = new CommonBottomOptionSheet(this_, options);
                bottomOptionSheet.popupInfo = (PopupConfig)popupBuilder.config;
                bottomOptionSheet.show();
                PostDraftState.currentPopup = bottomOptionSheet;
                break;
            case 5:
                // Action 5 asks whether the update reminder is sent under the real name or
                // anonymously. The choice goes to dispatcher 15 with this listener.
                new AssertPopup(this_, "提醒", "提醒朋友更新动态", "实名", "匿名", new ClickActionDispatcher(15, this)).showPopupWindow();
                return;
            case 6:
                EventBusManager.getInstance().post(new MessageEvent(EventType.ViewBk));
                return;
            case 7:
                ProfileActivity.showHarvestConfirm(this_);
                return;
            case 10:
                EventBusManager.getInstance().post(new MessageEvent(EventType.ViewAvatar));
                break;
            // Any action without its own case, such as 2, opens the edit-profile screen.
            default:
                Intent intent2 = new Intent();
                intent2.setClass(this_, EditProfileActivity.class);
                this_.startActivity(intent2);
        }

    }
    @Override
    public final void onImagesPicked(ArrayList data) {
        // Only the first picked item is used; an empty list does nothing.
        if (!data.isEmpty()) {
            Context context = this.activity;
            Intent intent = new Intent();
            intent.setClass(context, CropImgActivity.class);
            // Paths starting with / become file URIs. Any other path is passed to the crop screen
            // unchanged as the imguri extra.
            if (((LocalMedia)data.get(0)).getPath().startsWith("/")) {
                File file = new File(((LocalMedia)data.get(0)).getPath());
                Uri uri = Uri.fromFile(file);
                String picturePath = uri.toString();
                intent.putExtra("imguri", picturePath);
            } else {
                intent.putExtra("imguri", ((LocalMedia)data.get(0)).getPath());
            }
            context.startActivity(intent);
        }
    }
}
