package com.melriza.socialname.Utils;

/**
 * What a BaseFactory creates.
 */
public interface Provider {
}
