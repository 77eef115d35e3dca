package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Support.PopupWindow.HomeMenu;

/**
 * The home menu's settings (0) and play (1) items: tell the home screen, then close the menu.
 */
public final class HomeMenuAction implements ClickAction2 {
    public final HomeMenu menu;
    public final int item;

    public HomeMenuAction(HomeMenu menu, int item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public final void onClick() {
        if (item == 0) {
            EventBusManager.getDefault().post(new MessageEvent(EventType.HomeMenuSetting));
        } else {
            EventBusManager.getDefault().post(new MessageEvent(EventType.HomeMenuPlay));
        }
        menu.dismiss();
    }
}
