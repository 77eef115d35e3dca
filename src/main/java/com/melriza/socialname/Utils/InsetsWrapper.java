/*
 * Adds lazily cached gesture and tappable-element insets, plus an inset operation, on top of the
 * platform WindowInsets held by the base class. Each getter converts the platform value to
 * androidx Insets on its first call and then returns that same object, because the field is filled
 * only while it is null.
 */
package com.melriza.socialname.Utils;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public class InsetsWrapper extends BaseInsets {
    public Insets systemGestureInsets = null;
    public Insets mandatorySystemGestureInsets = null;
    public Insets tappableElementInsets = null;

    public InsetsWrapper(WindowInsetsCompat holder, WindowInsets insets) {
        super(holder, insets);
    }

    @Override
    public Insets getMandatorySystemGestureInsets() {
        if (mandatorySystemGestureInsets == null) {
            mandatorySystemGestureInsets = Insets.toCompatInsets(platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatorySystemGestureInsets;

    }


    @Override
    public void setStableInsets(Insets insets) {

    }

    @Override
    public Insets getSystemGestureInsets() {

        if (systemGestureInsets == null) {
            systemGestureInsets = Insets.toCompatInsets(platformInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;


    }


    /**
     * Delegates to the platform inset call and wraps the result with a null view, so the returned
     * compat object is built from the shrunk platform insets, not from any cached field here.
     */
    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        WindowInsets insets = platformInsets.inset(left, top, right, bottom);
        return WindowInsetsCompat.toWindowInsetsCompat(insets,null);
    }

    @Override
    public Insets getTappableElementInsets() {
        if (tappableElementInsets == null) {
            tappableElementInsets = Insets.toCompatInsets(platformInsets.getTappableElementInsets());
        }
        return tappableElementInsets;
    }

}
