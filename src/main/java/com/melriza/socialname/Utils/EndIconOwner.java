package com.melriza.socialname.Utils;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of the end icon behaviours of a text input layout (clear text, password toggle,
 * dropdown): each works on the layout it was made for.
 */
public abstract class EndIconOwner {
    public final TextInputLayout inputLayout;

    public EndIconOwner(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }
}
