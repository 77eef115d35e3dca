package com.melriza.socialname.Utils;

import android.net.Uri;

/**
 * Where a finished recording was saved; uri is null when it was not saved.
 */
public final class CaptureResult {
    public final Uri uri;

    public CaptureResult(Uri uri) {
        this.uri = uri;
    }
}
