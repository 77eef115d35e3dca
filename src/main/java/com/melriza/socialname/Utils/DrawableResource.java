package com.melriza.socialname.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap resource shown as a drawable; the drawable is made when asked for.
 */
public final class DrawableResource implements ResourceHolder {
    public final Resources resources;
    public final ResourceHolder bitmapResource;

    public DrawableResource(Resources resources, ResourceHolder bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    @Override
    public Object get() {
        return new BitmapDrawable(resources, (Bitmap) bitmapResource.get());
    }
}
