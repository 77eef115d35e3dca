package com.melriza.socialname.Utils;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

/**
 * Builds Glide's disk LRU cache in the directory the getter gives, at Glide's default size.
 */
public class CacheManager extends DiskLruCacheFactory {
    public CacheManager(DiskLruCacheFactory.CacheDirectoryGetter directory) {
        super(directory, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
    }
}
