/*
 * Page adapter and item-count provider bound to one ImageViewerPopupView, which it keeps in the
 * view field.
 */
package com.melriza.socialname.Utils;

import com.lxj.xpopup.core.ImageViewerPopupView;

public final class ImageViewerHolder extends BasePageAdapter implements ItemCountProvider {

    public final ImageViewerPopupView view;

    public ImageViewerHolder(ImageViewerPopupView imageViewerPopupView) {
        super();
        this.view = imageViewerPopupView;
    }

    @Override
    public final int getItemCount() {
        // Always fails with a NullPointerException
        throw null;
    }
}
