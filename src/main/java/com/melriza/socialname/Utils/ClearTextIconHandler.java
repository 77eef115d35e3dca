package com.melriza.socialname.Utils;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The clear-text end icon: shown while the field has focus and holds text.
 */
public final class ClearTextIconHandler extends EndIconOwner {
    public ClearTextIconHandler(TextInputLayout inputLayout) {
        super(inputLayout);
    }

    public static boolean shouldShowIcon(ClearTextIconHandler handler) {
        EditText editText = handler.inputLayout.getEditText();
        return editText != null && editText.hasFocus() && editText.getText().length() > 0;
    }

    public void setIconVisible(boolean visible) {
        inputLayout.setEndIconVisible(visible);
    }
}
