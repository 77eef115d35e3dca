/*
 * Updates a text field's end icon when the field's focus changes, with the behavior chosen by the
 * mode given at construction.
 */
package com.melriza.socialname.Utils;

import android.view.View;

/**
 * Mode 0 expects a ClearTextIconHandler and any other mode a DropdownEndIconDelegate. A mismatched
 * target throws ClassCastException.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int mode;
    public final EndIconOwner target;

    public FocusChangeHandler(EndIconOwner endIconHandler, int i) {
        this.mode = i;
        this.target = endIconHandler;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            case 0:
                ClearTextIconHandler clearTextHandler = (ClearTextIconHandler) this.target;
                // Visibility comes from shouldShowIcon alone; the focus flag passed in is not used
                // in this mode.
                clearTextHandler.setIconVisible(ClearTextIconHandler.shouldShowIcon(clearTextHandler));
                return;
            default:
                DropdownEndIconDelegate dropdownHandler = (DropdownEndIconDelegate) this.target;
                dropdownHandler.inputLayout.setEndIconActivated(z);
                // Losing focus unchecks the icon and clears popupDirty, while gaining focus
                // changes only the activated state.
                if (!z) {
                    dropdownHandler.setIconChecked(false);
                    dropdownHandler.popupDirty = false;
                    return;
                }
                return;
        }
    }
}
