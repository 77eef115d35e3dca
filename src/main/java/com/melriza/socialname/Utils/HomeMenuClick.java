package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Support.PopupWindow.HomeMenu;

/**
 * The home menu's profile (0) and friends (1) items: tell the home screen, then close the menu.
 */
public final class HomeMenuClick implements ClickAction2 {
    public final HomeMenu menu;
    public final int item;

    public HomeMenuClick(HomeMenu menu, int item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public final void onClick() {
        if (item == 0) {
            EventBusManager.getDefault().post(new MessageEvent(EventType.HomeMenuProfile));
        } else {
            EventBusManager.getDefault().post(new MessageEvent(EventType.HomeMenuFriend));
        }
        menu.dismiss();
    }
}
