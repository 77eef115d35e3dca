package com.melriza.socialname.Utils;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A checkable end icon whose checked state says whether the field shows its text.
 */
public final class CheckableEndIconDelegate extends EndIconOwner {
    public final CheckableView checkableView;
    public final TextWatcherAdapter3 textWatcher;

    public CheckableEndIconDelegate(TextInputLayout inputLayout, CheckableView checkableView) {
        super(inputLayout);
        this.checkableView = checkableView;
        this.textWatcher = new TextWatcherAdapter3(this);
    }

    /** True while the layout's field hides its text as a password. */
    public static boolean isCheckedState(CheckableEndIconDelegate delegate) {
        EditText editText = delegate.inputLayout.getEditText();
        return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }
}
