package com.melriza.socialname.Utils;

import android.app.Dialog;
import android.content.Context;

/**
 * A QQ SDK dialog; its content container's padding is removed when shown.
 */
public class SdkDialog extends Dialog {
    public SdkDialog(Context context) {
        super(context);
    }
}
