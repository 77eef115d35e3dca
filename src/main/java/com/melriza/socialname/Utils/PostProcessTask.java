/*
 * Wraps one pipeline step as a Runnable: run() passes image to pipeline.process for kind 1 and
 * does nothing for any other kind.
 */
package com.melriza.socialname.Utils;

/**
 * A post-processing step of a CaptureProcessorPipeline; kind 1 processes one captured image.
 */
public final class PostProcessTask implements Runnable {
    public final CaptureProcessorPipeline pipeline;
    public final int kind;
    public final ImageProxy image;

    public PostProcessTask(CaptureProcessorPipeline pipeline, int kind, ImageProxy image) {
        this.pipeline = pipeline;
        this.kind = kind;
        this.image = image;
    }

    @Override
    public void run() {
        if (kind == 1) {
            pipeline.process(image);
        }
    }
}
