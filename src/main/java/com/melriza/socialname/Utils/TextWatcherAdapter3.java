/*
 * Ties a text field to its end icon. After each edit has been applied, the owner's input layout
 * recomputes the end icon's drawable state; the two earlier callbacks do nothing.
 */
package com.melriza.socialname.Utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes an end icon's drawable state whenever the field's text changes.
 */
public final class TextWatcherAdapter3 implements TextWatcher {
    public final EndIconOwner owner;

    public TextWatcherAdapter3(EndIconOwner owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.inputLayout.refreshEndIconDrawableState();
    }
}
