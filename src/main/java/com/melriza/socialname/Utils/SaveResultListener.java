package com.melriza.socialname.Utils;

/**
 * Told where a saved media file went (its path; empty when the save failed).
 */
public interface SaveResultListener {
    void onResult(Object path);
}
