package com.melriza.socialname.Utils;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of the app; DismissClickListener closes it with dismiss().
 */
public class AppDialog extends Dialog {
    public AppDialog(Context context) {
        super(context);
    }
}
