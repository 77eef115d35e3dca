package com.melriza.socialname.Utils;

import android.os.Build;

/**
 * The platform level animation code runs on.
 */
public final class AnimationState {
    public static final int version = Build.VERSION.SDK_INT;

    private AnimationState() {
    }
}
