package com.melriza.socialname.Utils;

/**
 * A pool of reusable arrays: get returns an array of type (e.g. byte[].class) with at least size
 * elements; put gives one back.
 */
public interface ArrayPool {
    Object get(int size, Class type);

    void put(Object array);
}
