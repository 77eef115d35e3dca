package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The dropdown end icon of an exposed dropdown menu: a tap on the field or the icon opens or
 * closes the list, and the icon shows checked while the list is open.
 */
public final class DropdownEndIconDelegate extends EndIconOwner {
    public final AccessibilityManager accessibilityManager;
    public final FocusChangeHandler focusListener;
    public final TextWatcherAdapter3 textWatcher;
    public final TextInputLayout.AccessibilityDelegate accessibilityDelegate;
    public Drawable filledDropdownBackground;
    public Drawable outlineDropdownBackground;
    public View dropdownContainer;
    /** Set when the list was just closed by the tap that would otherwise open it again. */
    public boolean popupDirty;
    /** When the list last closed (uptime ms); only a tap soon after it is that closing tap. */
    public long dismissedAt;
    public boolean iconChecked;

    public DropdownEndIconDelegate(TextInputLayout inputLayout) {
        super(inputLayout);
        this.dropdownContainer = inputLayout;
        this.accessibilityManager = (AccessibilityManager) inputLayout.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.focusListener = new FocusChangeHandler(this, 1);
        this.textWatcher = new TextWatcherAdapter3(this);
        this.accessibilityDelegate = new TextInputLayout.AccessibilityDelegate(inputLayout);
    }

    /** A read-only dropdown shows no cursor, so a tap reads as opening the list. */
    public void setUpDropdown(AutoCompleteTextView view) {
        if (view.getKeyListener() == null) {
            view.setCursorVisible(false);
        }
    }

    public void setIconChecked(boolean checked) {
        if (iconChecked != checked) {
            iconChecked = checked;
            inputLayout.refreshEndIconDrawableState();
        }
    }

    /** Opens the list when it is closed and closes it when it is open. */
    public void toggleDropdown(AutoCompleteTextView view) {
        if (popupDirty) {
            popupDirty = false;
            if (SystemClock.uptimeMillis() - dismissedAt < 300) {
                return;
            }
        }
        setIconChecked(!iconChecked);
        if (iconChecked) {
            view.requestFocus();
            view.showDropDown();
        } else {
            view.dismissDropDown();
        }
    }
}
