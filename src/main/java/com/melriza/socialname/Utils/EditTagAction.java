package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Post.EditTagActivity;
import com.melriza.socialname.UI.Support.PopupWindow.SelectTag;

/**
 * The post tag editor: 0 its back button closes it, 1 "更换标签" lets the user pick another of the
 * own tags (the choice comes back as SelectTag).
 */
public final class EditTagAction implements ClickAction2 {
    public final EditTagActivity activity;
    public final int kind;

    public EditTagAction(EditTagActivity activity) {
        this(activity, 0);
    }

    public EditTagAction(EditTagActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        if (kind == 0) {
            activity.finish();
            return;
        }
        SelectTag popup = new SelectTag(activity, false);
        activity.selectTagPopup = popup;
        popup.showPopupWindow();
    }
}
