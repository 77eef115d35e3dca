package com.melriza.socialname.Utils;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Platform window insets seen through the compat insets they belong to; subclasses read the
 * values the platform level offers.
 */
public abstract class BaseInsets {
    public final WindowInsetsCompat holder;
    public final WindowInsets platformInsets;

    public BaseInsets(WindowInsetsCompat holder, WindowInsets platformInsets) {
        this.holder = holder;
        this.platformInsets = platformInsets;
    }

    public abstract Insets getSystemGestureInsets();

    public abstract Insets getMandatorySystemGestureInsets();

    public abstract Insets getTappableElementInsets();

    public abstract void setStableInsets(Insets insets);

    /** Insets reduced by the given amounts on each side. */
    public abstract WindowInsetsCompat inset(int left, int top, int right, int bottom);
}
