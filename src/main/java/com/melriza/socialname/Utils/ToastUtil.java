package com.melriza.socialname.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast, when there is a context.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
