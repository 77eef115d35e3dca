package com.melriza.socialname.Utils;

import android.view.View;

/**
 * Runs a click action as a view's OnClickListener.
 */
public final class ClickListenerWrapper implements View.OnClickListener {
    public final ClickAction2 action;

    public ClickListenerWrapper(ClickAction2 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.onClick();
    }
}
