/*
 * Defers a call to BitmapProcessor.handleBitmap until run, carrying the bitmap and recycle flag
 * given to the constructor so the work can be posted to another thread or queue.
 */
package com.melriza.socialname.Utils;

import android.graphics.Bitmap;

public final class BitmapRunnable implements Runnable {
    public final Bitmap bitmap;
    public final int mode;
    public final BitmapProcessor processor;
    public final boolean recycle;

    public BitmapRunnable(BitmapProcessor processor, Bitmap bitmap, boolean recycle, int mode) {

        this.mode = mode;
        this.processor = processor;
        this.bitmap = bitmap;
        this.recycle = recycle;
    }

    @Override
    public final void run() {
        int i = this.mode;
        boolean z = this.recycle;
        Bitmap bitmap = this.bitmap;
        BitmapProcessor processor = this.processor;
        // Every mode value, zero or not, makes the same handleBitmap call with the stored bitmap
        // and flag.
        switch (i) {
            case 0:
                processor.handleBitmap(bitmap, z);
                return;
            default:
                processor.handleBitmap(bitmap, z);
                return;
        }
    }
}
