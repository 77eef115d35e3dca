/*
 * Static helpers that call Android API 28 features directly: building PrecomputedText parameters
 * and setting a window's display-cutout mode. Callers must check the SDK level first.
 */
package com.melriza.socialname.Utils;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class TextLayoutCompat {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams,
                                                    int mode) {
        // The mode is one of the WindowManager.LayoutParams LAYOUT_IN_DISPLAY_CUTOUT_MODE
        // constants.
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
