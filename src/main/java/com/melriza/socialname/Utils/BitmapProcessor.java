package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image view that takes decoded bitmaps; what it does with one is up to the subclass.
 */
public abstract class BitmapProcessor extends ImageView {
    public BitmapProcessor(Context context) {
        super(context);
    }

    public abstract void handleBitmap(Bitmap bitmap, boolean recycle);
}
