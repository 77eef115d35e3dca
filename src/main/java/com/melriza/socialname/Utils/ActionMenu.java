package com.melriza.socialname.Utils;

import android.content.Context;

/**
 * Library remnant: the menu of a row's long press; show() opens it, dismiss() closes it, and the
 * preview it belongs to.
 */
public class ActionMenu {
    public final Context context;
    public ChatPresenter presenter;
    public boolean showing;

    public ActionMenu(Context context) {
        this.context = context;
    }

    public void show() {
        showing = true;
    }

    public void dismiss() {
        showing = false;
    }
}
