/*
 * Returns a CompoundButton's button drawable through the platform getter, which exists from API
 * level 23.
 */
package com.melriza.socialname.Utils;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public abstract class CompoundButtonUtils {
    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        return compoundButton.getButtonDrawable();
    }
}
