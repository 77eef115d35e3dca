package com.melriza.socialname.Utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Has the media store scan a newly saved file, so the gallery lists it.
 */
public final class MediaScanner {
    public final String path;

    public MediaScanner(Context context, String path) {
        this.path = path;
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
