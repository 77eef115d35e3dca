// Stands in for XPopup's BubbleAttachPopupView (com.lxj.xpopup, served by no registry). Only its type is named (by
// library pieces in Utils), so it shows as a plain popup with its layout in the middle.
package com.lxj.xpopup.core;

import android.content.Context;

public class BubbleAttachPopupView extends BasePopupView {
    public BubbleAttachPopupView(Context context) {
        super(context);
    }

    // Places the bubble; this stand-in keeps it in the middle, so it only lays the popup out again.
    public void doAttach() {
        requestLayout();
    }
}
