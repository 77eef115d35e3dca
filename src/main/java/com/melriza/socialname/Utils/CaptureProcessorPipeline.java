package com.melriza.socialname.Utils;

import java.util.concurrent.Executor;

/**
 * Runs captured images through a processor on an executor. Fields (named as the callers read
 * them): d the executor, h the lock, k the completer told once the pipeline has closed.
 */
public final class CaptureProcessorPipeline {
    public final Executor d;
    public final Object h = new Object();
    public CaptureError k;
    public final ImageListener processor;
    public boolean closed;

    public CaptureProcessorPipeline(Executor d, ImageListener processor) {
        this.d = d;
        this.processor = processor;
    }

    /** Hands image to the processor unless closed, then closes it. */
    public void process(ImageProxy image) {
        try {
            synchronized (h) {
                if (closed) {
                    return;
                }
            }
            processor.apply(image);
        } finally {
            image.close();
        }
    }

    /** Stops taking images and tells the close completer, if one waits. */
    public void close() {
        synchronized (h) {
            closed = true;
            if (k != null) {
                k.onResult(null);
            }
        }
    }
}
