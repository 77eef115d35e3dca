// Stands in for XPopup's CenterPopupView (com.lxj.xpopup, served by no registry): a popup whose
// layout sits in the middle of the shade.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
