/*
 * Contract for objects that expose an int count together with a long timestamp.
 */
package com.melriza.socialname.Utils;

public interface CountAndTimestamp {
    int count();

    long timestamp();
}
