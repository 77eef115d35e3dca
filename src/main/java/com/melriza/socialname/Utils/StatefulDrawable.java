package com.melriza.socialname.Utils;

import android.graphics.drawable.Drawable;

/**
 * A drawable that keeps what it drew for its current state in cache; DispatchRunnable3 tag 1 drops
 * the cache and applies the state again.
 */
public abstract class StatefulDrawable extends Drawable {
    public Object cache;

    public void drawableStateChanged() {
        onStateChange(getState());
        invalidateSelf();
    }
}
