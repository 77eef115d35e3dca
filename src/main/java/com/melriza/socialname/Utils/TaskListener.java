package com.melriza.socialname.Utils;

/**
 * Told the result of a background load.
 */
public interface TaskListener {
    void onResult(LoadResult result);
}
