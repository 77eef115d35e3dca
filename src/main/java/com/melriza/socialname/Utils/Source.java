package com.melriza.socialname.Utils;

/**
 * Waits for a result and is resumed with it.
 */
public interface Source {
    void onResult(Object result);
}
