package com.melriza.socialname.Utils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A camera preview on a TextureView; k holds the completer told when the next frame is drawn.
 */
public final class TextureViewImpl {
    public final AtomicReference k = new AtomicReference();

    /** A future done when the next frame has been drawn. */
    public ListenableFuture snapshot() {
        return HttpClient.lazy(new MultiCallback(5, this));
    }

    /** A frame has been drawn: the waiting completer, if any, is done. */
    public void onFrameDrawn() {
        CaptureError completer = (CaptureError) k.getAndSet(null);
        if (completer != null) {
            completer.onResult(null);
        }
    }
}
