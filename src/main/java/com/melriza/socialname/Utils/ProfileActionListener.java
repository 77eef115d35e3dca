/*
 * Serves a profile screen's clicks and a confirm/cancel dialog through one mode number fixed at
 * construction. onClick opens the background popup, the GDList screen or an ask-box sheet, loads
 * the user's stories, posts avatar or background view events, closes the screen, or opens the self
 * card. onConfirm blocks the profile's user in mode 2 and otherwise reports a granted permission.
 * onCancel does nothing in mode 2 and otherwise shows a refusal toast.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.melriza.socialname.UI.GongDe.GDListActivity;
import com.melriza.socialname.UI.Profile.ProfileActivity;
import com.melriza.socialname.UI.Profile.SelfCardActivity;
import com.melriza.socialname.UI.Support.AskBoxBottomSheet;
import com.melriza.socialname.UI.Support.PopupWindow.ActionOnProfilePic;

import java.util.ArrayList;

public final class ProfileActionListener implements ClickAction2, AssertCallback
{
    public final int mode;
    public final ProfileActivity activity;

    public ProfileActionListener(ProfileActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick()
    {
        switch (mode)
        {
            case 0:
                (new ActionOnProfilePic(activity, EventType.ChangeBk, EventType.ViewBk)).showPopupWindow();
                break;

            case 1:
                Intent intent = new Intent();
                intent.setClass(activity, GDListActivity.class);
                activity.startActivity(intent);
                break;

            case 3:
                PopupBuilder builder = new PopupBuilder(activity, 8);
                // These settings make the sheet destroy itself on dismiss and close on an outside
                // touch.
                builder.isDestroyOnDismiss(true);
                builder.dismissOnTouchOutside(Boolean.TRUE);
                BasePopupView view = new AskBoxBottomSheet(activity, activity.openId);
                // The builder's config is copied onto the sheet before view.show() is called.
                view.popupInfo = (PopupConfig) builder.config;
                view.show();
                break;

            case 4:
                UserProfile profile = activity.profileData;
                ArrayList stories = ClassRegistry.stories;
                // The profile's id, name and avatar are copied into shared static fields, and the
                // story list is emptied before the request, so it holds nothing from an earlier
                // user while the request runs.
                ClassRegistry.openId = profile.openId;
                ClassRegistry.userName = profile.userName;
                ClassRegistry.avatarUrl = profile.avatarUrl;
                ClassRegistry.stories.clear();
                // Requests the stories for this openid, and ApiCallback2 built with 9 receives the
                // reply.
                HttpClient.request("/user/story", LayoutUtils.mapOf("openid",
                                activity.profileData.openId),
                        new ApiCallback2(9));
                break;

            case 5:
                EventBusManager.get().post(new MessageEvent(EventType.ViewAvatar));
                break;

            // Modes 6 and 9, and any mode not listed, such as 2, run the self-card branch on
            // click.
            case 6:
            case 9:
            default:
                // An empty smId means there is no 私名号 yet, so a toast asks the user to create one
                // in edit instead of opening the card.
                if (activity.profileData.smId.equals(""))
                {
                    Toast.makeText(activity,
                            "您还没有私名号，请在编辑里创建", Toast.LENGTH_SHORT).show();
                } else
                {
                    activity.startActivity(new Intent(activity, SelfCardActivity.class));
                }
                break;

            case 7:
                activity.finish();
                break;

            case 8:
                EventBusManager.get().post(new MessageEvent(EventType.ViewBk));
        }
    }

    @Override
    public void onConfirm()
    {
        switch (mode)
        {
            case 2:
                // In mode 2, confirm calls setBlocked with 1 and the viewed user's openid.
                activity.setBlocked(1, activity.profileData.openId);
                break;

            default:
                // Every other mode treats confirm as a permission grant.
                FriendsState.onPermissionGranted(activity);
        }
    }

    @Override
    public void onCancel()
    {
        switch (mode)
        {
            case 2:
                break;

            default:
                Toast.makeText(activity, "您拒绝了权限的授予", Toast.LENGTH_SHORT).show();
        }
    }
}
