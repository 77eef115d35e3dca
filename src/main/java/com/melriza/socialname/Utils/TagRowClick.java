package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Profile.EditTagActivity;
import com.melriza.socialname.UI.Support.PopupWindow.RenameTag;

/**
 * Clicks of the tag manager: 0 back; 1 "重命名" of a tag's option sheet, which closes the sheet and
 * opens the rename popup for the tag the sheet was opened for.
 */
public final class TagRowClick implements ClickAction2 {
    public final EditTagActivity activity;
    public final int mode;

    public TagRowClick(EditTagActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            activity.finish();
            return;
        }
        PostDraftState.dismissActivePopup();
        activity.renameTagPopup = new RenameTag(activity, Integer.parseInt(activity.renameTagId));
        activity.renameTagPopup.showPopupWindow();
    }
}
