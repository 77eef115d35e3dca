/*
 * Loader that takes the next result from the frame reader and attaches a callback task to the
 * processed result, run on HttpClient's executor.
 */
package com.melriza.socialname.Utils;

public final class CallbackLoader extends Loader {
    @Override
    public final Result acquire(FrameReader frameReader) {
        return frameReader.acquireNext();
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void executeAsync(Result result) {
        ChainCleaner.addCallback(process(result), new CallbackTask(this, result, 4), HttpClient.executor());
    }
}
