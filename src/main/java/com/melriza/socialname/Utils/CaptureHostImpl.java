package com.melriza.socialname.Utils;

import android.content.Context;

/**
 * A camera screen as a CaptureHost; context shows its messages.
 */
public final class CaptureHostImpl implements CaptureHost {
    public final Context context;

    public CaptureHostImpl(Context context) {
        this.context = context;
    }
}
