package com.melriza.socialname.Utils;

/**
 * One row of a settings list (ItemAdapter mode 16). type: 1 clickable title, 2 title with a value
 * (subtitle), 3 title with a switch, 4 spacer. listener gets the row's clicks and switch changes
 * (ActionListener2.onToggle); visible shows the row's marker view.
 */
public final class SettingItem {
    public String title;
    public String subtitle;
    public final int type;
    public boolean checked;
    public final Object listener;
    public boolean visible;

    public SettingItem(String title, String subtitle, int type, boolean checked, Object listener, boolean visible) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        this.checked = checked;
        this.listener = listener;
        this.visible = visible;
    }
}
