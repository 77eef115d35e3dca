package com.melriza.socialname.Utils;

import android.view.Window;

public abstract class PointerCaptureDispatcher {

    /**
     * Forwards a pointer-capture change to the window callback; a null callback throws
     * NullPointerException.
     */
    public static void dispatchPointerCaptureChanged(Window.Callback callback, boolean hasCapture) {
        callback.onPointerCaptureChanged(hasCapture);
    }
}
