package com.melriza.socialname.Utils;

import android.view.Menu;

/** The option menu of a reply, shown as a popup menu. */
public final class ReplyMenu {
    public Menu popup;
}
