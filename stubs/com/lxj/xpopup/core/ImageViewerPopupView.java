// Stands in for XPopup's ImageViewerPopupView (com.lxj.xpopup, served by no registry). Only its type is named (by
// library pieces in Utils), so it shows as a plain popup with its layout in the middle.
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }

    // The position of the image shown (library pieces read it).
    public int position;

    public int getRealPosition() {
        return position;
    }
}
