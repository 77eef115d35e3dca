package com.melriza.socialname.Utils;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The password toggle end icon of a layout around a password field.
 */
public final class PasswordEndIconDelegate extends EndIconOwner {
    public final EditText passwordEditText;
    public FocusChangeHandler focusListener;
    public TextWatcherAdapter textWatcher;

    public PasswordEndIconDelegate(TextInputLayout inputLayout, EditText passwordEditText) {
        super(inputLayout);
        this.passwordEditText = passwordEditText;
    }

    /** The toggle shows while the password field hides its text. */
    public static boolean isEndIconVisible(PasswordEndIconDelegate delegate) {
        EditText editText = delegate.passwordEditText;
        return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }
}
