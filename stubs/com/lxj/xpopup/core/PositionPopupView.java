// Stands in for XPopup's PositionPopupView (com.lxj.xpopup, served by no registry). Only its type is named (by
// library pieces in Utils), so it shows as a plain popup with its layout in the middle.
package com.lxj.xpopup.core;

import android.content.Context;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }
}
