package com.melriza.socialname.Utils;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

/**
 * When the dropdown list closes, the icon goes back to unchecked and the closing tap is remembered
 * so it does not reopen the list.
 */
public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownEndIconDelegate delegate;

    public DropdownDismissListener(DropdownEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDismiss() {
        delegate.popupDirty = true;
        delegate.dismissedAt = SystemClock.uptimeMillis();
        delegate.setIconChecked(false);
    }
}
