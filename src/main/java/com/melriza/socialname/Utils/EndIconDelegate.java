/*
 * Wires end-icon behaviour onto a TextInputLayout's edit text at the moment the edit text is
 * attached. The mode decides which delegate type the owner is cast to: 0 for a password delegate,
 * 1 for a dropdown delegate, and any other value for a checkable delegate. The owner must match
 * the mode, or the cast throws ClassCastException. Each branch takes the listeners and watchers
 * the owner already holds and attaches them to the new edit text.
 */
package com.melriza.socialname.Utils;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

public final class EndIconDelegate implements TextInputLayout.OnEditTextAttachedListener {
    /**
     * Fixed at construction; it selects which branch onEditTextAttached runs.
     */
    public final int mode;
    public final EndIconOwner owner;

    public EndIconDelegate(EndIconOwner endIconOwner, int i) {
        this.mode = i;
        this.owner = endIconOwner;
    }

    public final void onEditTextAttached(TextInputLayout textInputLayout) {
        int i = this.mode;
        EndIconOwner endIconOwner = this.owner;
        switch (i) {
            case 0:
                EditText editText = textInputLayout.getEditText();
                final PasswordEndIconDelegate passwordEndIconDelegate = (PasswordEndIconDelegate) endIconOwner;
                // Visibility is taken from the password delegate's own state, not from the edit
                // text.
                textInputLayout.setEndIconVisible(PasswordEndIconDelegate.isEndIconVisible(passwordEndIconDelegate));
                FocusChangeHandler focusChangeHandler = passwordEndIconDelegate.focusListener;
                editText.setOnFocusChangeListener(focusChangeHandler);
                // The same focus listener is installed on both the attached edit text and the
                // delegate's passwordEditText.
                passwordEndIconDelegate.passwordEditText.setOnFocusChangeListener(focusChangeHandler);
                TextWatcherAdapter textWatcherAdapter = passwordEndIconDelegate.textWatcher;
                // Removing the watcher before adding it leaves exactly one registration when the
                // same edit text is attached again.
                editText.removeTextChangedListener(textWatcherAdapter);
                editText.addTextChangedListener(textWatcherAdapter);
                return;
            case 1:
                EditText editText2 = textInputLayout.getEditText();
                // Any edit text that is not an AutoCompleteTextView, including null, falls through
                // to the RuntimeException below.
                if (editText2 instanceof AutoCompleteTextView) {
                    AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) editText2;
                    DropdownEndIconDelegate dropdownEndIconDelegate = (DropdownEndIconDelegate) endIconOwner;
                    int boxBackgroundMode = dropdownEndIconDelegate.inputLayout.getBoxBackgroundMode();
                    // Box background mode 2 uses the filled dropdown background and mode 1 the
                    // outlined one; any other mode leaves the dropdown background unchanged.
                    if (boxBackgroundMode == 2) {
                        autoCompleteTextView.setDropDownBackgroundDrawable(dropdownEndIconDelegate.filledDropdownBackground);
                    } else if (boxBackgroundMode == 1) {
                        autoCompleteTextView.setDropDownBackgroundDrawable(dropdownEndIconDelegate.outlineDropdownBackground);
                    }
                    dropdownEndIconDelegate.setUpDropdown(autoCompleteTextView);
                    autoCompleteTextView.setOnTouchListener(new DropdownTouchListener(dropdownEndIconDelegate, autoCompleteTextView));
                    autoCompleteTextView.setOnFocusChangeListener(dropdownEndIconDelegate.focusListener);
                    autoCompleteTextView.setOnDismissListener(new DropdownDismissListener(dropdownEndIconDelegate));
                    autoCompleteTextView.setThreshold(0);
                    TextWatcherAdapter3 dropdownTextWatcher = dropdownEndIconDelegate.textWatcher;
                    autoCompleteTextView.removeTextChangedListener(dropdownTextWatcher);
                    autoCompleteTextView.addTextChangedListener(dropdownTextWatcher);
                    textInputLayout.setEndIconCheckable(true);
                    textInputLayout.setErrorIconDrawable(null);
                    // Only when the field has no key listener and touch exploration is on is the
                    // dropdown container hidden from accessibility; 2 is
                    // View.IMPORTANT_FOR_ACCESSIBILITY_NO.
                    if (!(autoCompleteTextView.getKeyListener() != null) && dropdownEndIconDelegate.accessibilityManager.isTouchExplorationEnabled()) {
                        WeakHashMap weakHashMap = ViewStateCache.tagMap;
                        dropdownEndIconDelegate.dropdownContainer.setImportantForAccessibility(2);
                    }
                    textInputLayout.setTextInputAccessibilityDelegate(dropdownEndIconDelegate.accessibilityDelegate);
                    textInputLayout.setEndIconVisible(true);
                    return;
                }
                throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
            default:
                TextView editText3 = textInputLayout.getEditText();
                final CheckableEndIconDelegate checkableEndIconDelegate = (CheckableEndIconDelegate) endIconOwner;
                // Sets the checkable view to the opposite of the delegate's current checked state.
                checkableEndIconDelegate.checkableView.setChecked(!CheckableEndIconDelegate.isCheckedState(checkableEndIconDelegate));
                TextWatcherAdapter3 textWatcherAdapter3 = checkableEndIconDelegate.textWatcher;
                // Uses the same remove-then-add pattern as mode 0, so attaching the view again
                // does not stack watchers.
                editText3.removeTextChangedListener(textWatcherAdapter3);
                editText3.addTextChangedListener(textWatcherAdapter3);
                return;
        }
    }


}
