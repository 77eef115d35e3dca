package com.melriza.socialname.Utils;

/**
 * Releases what its owner holds open, such as a shown menu.
 */
public interface ReleaseListener {
    void release();
}
