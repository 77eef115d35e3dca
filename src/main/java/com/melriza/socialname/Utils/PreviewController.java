package com.melriza.socialname.Utils;

import android.os.Handler;

/**
 * A running barcode-scanner camera preview: running under lock, and the handler it reports to.
 */
public final class PreviewController {
    public final Object lock = new Object();
    public boolean running;
    public Handler handler;
}
