package com.melriza.socialname.Utils;

/**
 * A loaded resource (e.g. a bitmap) as an image loader hands it on.
 */
public interface ResourceHolder {
    Object get();
}
