package com.melriza.socialname.Utils;

import com.melriza.socialname.R;

/**
 * One row of an option sheet: a title in color (CommonBottomOptionSheet, ItemAdapter mode 18) or
 * a title with an icon (the post option sheet, ItemAdapter's default mode). A tap runs action, or
 * for icon rows listener.
 */
public final class OptionItem {
    public final String title;
    public final int icon;
    // Colour resource of the title.
    public final int color;
    public final ClickAction2 action;
    public final Object listener;
    public final Object callback;

    public OptionItem(String title, ClickAction2 action) {
        this(title, action, 0);
    }

    // color 0 means the default colour.
    public OptionItem(String title, ClickAction2 action, int color) {
        this.title = title;
        this.icon = 0;
        this.color = color != 0 ? color : R.color.black;
        this.action = action;
        this.listener = null;
        this.callback = null;
    }

    public OptionItem(String title, int icon, Object listener, Object callback) {
        this.title = title;
        this.icon = icon;
        this.color = R.color.black;
        this.action = null;
        this.listener = listener;
        this.callback = callback;
    }
}
