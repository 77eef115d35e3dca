package com.melriza.socialname.Utils;

import com.melriza.socialname.R;

/**
 * The styled attributes SNScrollView reads: index 0 is maxHeight, its height cap.
 */
public final class StyleableAttrs2 {
    public static final int[] attrs = {R.attr.maxHeight};

    private StyleableAttrs2() {
    }
}
