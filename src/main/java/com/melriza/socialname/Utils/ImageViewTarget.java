package com.melriza.socialname.Utils;

import android.widget.ImageView;

/**
 * An image view target; resourceType 0 shows Bitmaps, any other shows Drawables.
 */
public final class ImageViewTarget extends ImageTarget2 {
    public final int resourceType;

    public ImageViewTarget(ImageView imageView, int resourceType) {
        super(imageView);
        this.resourceType = resourceType;
    }
}
