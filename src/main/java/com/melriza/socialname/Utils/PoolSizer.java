package com.melriza.socialname.Utils;

/**
 * Sizes the arrays an array pool holds and names the pool.
 */
public interface PoolSizer {
    int sizeOf(Object array);

    String poolName();
}
