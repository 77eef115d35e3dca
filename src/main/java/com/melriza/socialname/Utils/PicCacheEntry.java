package com.melriza.socialname.Utils;

import android.graphics.Bitmap;

/**
 * One bitmap in PicCache's memory cache with the time it was last used.
 */
public final class PicCacheEntry {
    public Bitmap bitmap;
    public long timestamp;
}
