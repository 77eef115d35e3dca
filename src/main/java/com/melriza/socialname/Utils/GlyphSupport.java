/*
 * Reports whether the paint's typeface can render the given string.
 */
package com.melriza.socialname.Utils;

import android.graphics.Paint;

public abstract class GlyphSupport {
    public static boolean hasGlyph(Paint paint, String string) {
        return paint.hasGlyph(string);
    }
}
