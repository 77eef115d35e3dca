package com.melriza.socialname.Utils;

/**
 * Makes a new instance for an object pool.
 */
public interface InstanceFactory {
    Object create();
}
