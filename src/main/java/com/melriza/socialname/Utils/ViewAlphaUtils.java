package com.melriza.socialname.Utils;

import android.os.Build;
import android.view.View;

/**
 * Sets the alpha a transition gives a view, apart from the view's own alpha where the platform
 * has one.
 */
public final class ViewAlphaUtils {
    private ViewAlphaUtils() {
    }

    public static void setAlpha(View view, float alpha) {
        if (Build.VERSION.SDK_INT >= 29) {
            view.setTransitionAlpha(alpha);
        } else {
            view.setAlpha(alpha);
        }
    }
}
