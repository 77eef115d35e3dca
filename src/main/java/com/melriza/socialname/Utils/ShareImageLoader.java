package com.melriza.socialname.Utils;

import android.os.Handler;

/**
 * Loads one share picture for the QQ SDK into cacheDir; the result goes to handler (arg1 0 with
 * the file path, 1 on failure).
 */
public final class ShareImageLoader {
    /** Ends with a separator: file names are appended to it directly. */
    public static String cacheDir;

    public final String url;
    public final Handler handler;
    public final long startTime = System.currentTimeMillis();

    public ShareImageLoader(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }
}
