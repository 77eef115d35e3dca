package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Post.PostActivity;
import com.melriza.socialname.UI.Support.PopupWindow.SelectTag;

/**
 * Actions of the post editor: 0 back (asks first when text was typed), 1 pick a tag from the own
 * tags, 2 the album permission notice's ok (asks the system), 3 the leave confirmation's ok.
 */
public final class ActivityAction implements ClickAction2, AssertCallback {
    public final PostActivity activity;
    public final int kind;

    public ActivityAction(PostActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        switch (kind) {
            case 0:
                PostActivity.confirmExit(activity);
                return;
            case 1:
                SelectTag popup = new SelectTag(activity, true);
                activity.selectTagPopup = popup;
                popup.showPopupWindow();
                return;
            default:
                onConfirm();
        }
    }

    @Override
    public final void onConfirm() {
        if (kind == 2) {
            FriendsState.onPermissionGranted(activity);
        } else if (kind == 3) {
            activity.finish();
        }
    }

    @Override
    public final void onCancel() {
    }
}
