package com.melriza.socialname.Utils;

import android.util.Log;

/**
 * State shared by the fragment code: whether it logs at a level.
 */
public final class FragmentManagerState {
    public static final String TAG = "FragmentManager";

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
}
