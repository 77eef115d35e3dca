package com.melriza.socialname.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast when run; AlterUploader.showToast posts it to the UI thread (mode 2).
 */
public final class ToastRunnable implements Runnable {
    public final int mode;
    public final Context context;
    public final String message;

    public ToastRunnable(int mode, Context context, String message) {
        this.mode = mode;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
