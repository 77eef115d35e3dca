/*
 * Click listener that dismisses the AppDialog it holds, but only when it was built with mode 0.
 */
package com.melriza.socialname.Utils;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final AppDialog dialog;

    @Override
    public final void onClick(View v) {
        final int mode = this.mode;
        // Mode 0 is the only case handled, so any other mode makes the click do nothing.
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
        }
    }

    public DismissClickListener(AppDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
}
