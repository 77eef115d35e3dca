package com.melriza.socialname.Utils;

import android.view.View;

/**
 * An accessibility action on a view: dismisses it, true when it was dismissed.
 */
public interface ViewCommand {
    boolean dismissView(View view);
}
