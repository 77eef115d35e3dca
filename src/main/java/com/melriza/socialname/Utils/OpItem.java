package com.melriza.socialname.Utils;

/**
 * Operation row shown as an emoji (title) and a label (desc); action runs on tap.
 */
public final class OpItem implements OpEntry {
    public final String title;
    public final String desc;
    public final ClickAction2 action;

    public OpItem(String title, String desc, ClickAction2 action) {
        this.title = title;
        this.desc = desc;
        this.action = action;
    }
}
