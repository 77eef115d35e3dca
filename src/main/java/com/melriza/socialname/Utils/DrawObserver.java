package com.melriza.socialname.Utils;

import android.view.View;

/**
 * Told once a watched view has drawn.
 */
public interface DrawObserver {
    void onDrawn(View view);
}
