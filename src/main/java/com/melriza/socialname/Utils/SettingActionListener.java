package com.melriza.socialname.Utils;

/**
 * Passes a settings row's click or switch change on to the row's listener.
 */
public final class SettingActionListener implements ClickAction2, ActionListener2 {
    public final ViewContainer holder;

    public SettingActionListener(ViewContainer holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick() {
        Object listener = holder.item.listener;
        if (listener instanceof ClickAction2) {
            ((ClickAction2) listener).onClick();
        } else if (listener instanceof ActionListener2) {
            ((ActionListener2) listener).onToggle(true);
        }
    }

    @Override
    public final void onToggle(boolean on) {
        SettingItem item = holder.item;
        // Kept on the item so a rebind of this row shows the switch as the user left it.
        item.checked = on;
        ((ActionListener2) item.listener).onToggle(on);
    }
}
