package com.melriza.socialname.Utils;

import androidx.activity.result.ActivityResultCallback;

/**
 * The result of the single-image picker: the picked Uri becomes the fragment's items, then the
 * fragment closes; a cancel only closes it.
 */
public final class MediaResultHandler implements ActivityResultCallback<Object> {
    public final PermissionFragment fragment;

    public MediaResultHandler(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        if (result != null) {
            fragment.setItems(LauncherContract.uris(result));
        }
        fragment.exitFragment();
    }
}
