package com.melriza.socialname.Utils;

import android.view.WindowManager;

/**
 * Display cutout settings of a window (API 28+).
 */
public final class CutoutCompat {
    private CutoutCompat() {
    }

    /** Lets the window extend into the cutout on the short edges. */
    public static void applyShortEdges(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
