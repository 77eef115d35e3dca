package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Support.PopupWindow.AssertSheet;

/**
 * A row of an own post's option sheet: 0 edit the text, 1 edit the tag (both open their editor
 * through the home screen), 2 pin or unpin, 3 delete (after a confirmation).
 */
public final class ActionListener implements ClickAction2 {
    public final PostData post;
    public final int option;

    public ActionListener(PostClickAction owner, int option) {
        this(owner.owner.post, option);
    }

    public ActionListener(PostData post, int option) {
        this.post = post;
        this.option = option;
    }

    @Override
    public final void onClick() {
        switch (option) {
            case 0:
                PostDraftState.currentPost = post;
                EventBusManager.getDefault().post(new MessageEvent(EventType.EditPost));
                return;
            case 1:
                PostDraftState.currentPost = post;
                EventBusManager.getDefault().post(new MessageEvent(EventType.EditPostTag));
                return;
            case 2:
                new ActionCallback(post, 2).onConfirm();
                return;
            default:
                PostDraftState.dismissActivePopup();
                PopupBuilder builder = new PopupBuilder(AppState.currentActivity, 8);
                builder.isDestroyOnDismiss(true);
                AssertSheet sheet = new AssertSheet(AppState.currentActivity, new AssertData(1, post));
                sheet.popupInfo = (PopupConfig) builder.config;
                sheet.show();
        }
    }
}
