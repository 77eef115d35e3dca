/*
 * Builds the main-looper Handler on the first call and returns that same instance afterwards;
 * synchronized stops racing first calls from building two.
 */
package com.melriza.socialname.Utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread.
 */
public final class HandlerProvider {
    private static Handler main;

    private HandlerProvider() {
    }

    public static synchronized Handler mainHandler() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }
}
