package com.melriza.socialname.Utils;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsUtil {
    /**
     * Lets the view consume the given system window insets and writes what remains back into {@code insets}.
     */
    public static void applyWindowInsets(View v, Rect insets, Rect outInsets) {
        // Only system window insets are set, taken from the input rect.
        WindowInsets windowInsets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets)).build();
        windowInsets = v.computeSystemWindowInsets(windowInsets, outInsets);
        // insets is overwritten in place with what the view passes on, while outInsets receives
        // the part the view consumes itself.
        insets.set(windowInsets.getSystemWindowInsets().toRect());
    }
}
