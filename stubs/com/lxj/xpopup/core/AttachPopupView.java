// Stands in for XPopup's AttachPopupView (com.lxj.xpopup, served by no registry). Only its type is named (by
// library pieces in Utils), so it shows as a plain popup with its layout in the middle.
package com.lxj.xpopup.core;

import android.content.Context;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
