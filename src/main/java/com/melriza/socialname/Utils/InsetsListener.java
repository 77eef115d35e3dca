package com.melriza.socialname.Utils;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Told of the window insets applied to a view; returns the insets left for its children.
 */
public interface InsetsListener {
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets);
}
