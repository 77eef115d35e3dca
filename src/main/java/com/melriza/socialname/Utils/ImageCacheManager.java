package com.melriza.socialname.Utils;

import android.content.Context;

/**
 * Disk cache kept under the "image_manager_disk_cache" directory.
 */
public final class ImageCacheManager extends CacheManager {
    public ImageCacheManager(final Context context) {
        // The directory name and the value 20 are the same for every instance.
        super(new DiskCacheFactory(context, "image_manager_disk_cache", 20));
    }
}
