/*
 * Opens or closes the linked dropdown list when a touch on the field ends.
 */
package com.melriza.socialname.Utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * A tap on the dropdown field opens or closes its list.
 */
public final class DropdownTouchListener implements View.OnTouchListener {
    public final DropdownEndIconDelegate delegate;
    public final AutoCompleteTextView view;

    public DropdownTouchListener(DropdownEndIconDelegate delegate, AutoCompleteTextView view) {
        this.delegate = delegate;
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lifting toggles, so one tap toggles once rather than on both down and
        // up.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            delegate.toggleDropdown(view);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
