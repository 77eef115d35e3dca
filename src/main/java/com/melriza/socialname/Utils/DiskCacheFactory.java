/*
 * Supplies Glide's disk LRU cache with a directory under the app's internal cache directory.
 */
package com.melriza.socialname.Utils;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Gives a named directory under the app's internal cache directory, or null without one.
 */
public final class DiskCacheFactory implements DiskLruCacheFactory.CacheDirectoryGetter {
    public final Context context;
    public final String name;
    public final int kind;

    public DiskCacheFactory(Context context, String name, int kind) {
        this.context = context;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public File getCacheDirectory() {
        File cacheDir = context.getCacheDir();
        // Without a cache directory there is none to give, so null is returned.
        if (cacheDir == null) {
            return null;
        }
        // A null name gives the cache directory itself.
        return name != null ? new File(cacheDir, name) : cacheDir;
    }
}
