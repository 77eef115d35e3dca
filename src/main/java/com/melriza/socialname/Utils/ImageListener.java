package com.melriza.socialname.Utils;

/**
 * Turns one value into another.
 */
public interface ImageListener {
    Object apply(Object input);
}
