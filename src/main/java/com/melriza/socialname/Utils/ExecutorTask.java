package com.melriza.socialname.Utils;

import android.graphics.Typeface;

/**
 * One deferred call, picked by kind: 13 hands a load result to an ExecutorDispatcher's observer
 * (while it is still running), 17 tells a FontCallback its typeface has loaded.
 */
public final class ExecutorTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public ExecutorTask(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                ExecutorDispatcher dispatcher = (ExecutorDispatcher) owner;
                if (!dispatcher.running.get()) {
                    return;
                }
                LoadResult result = (LoadResult) value;
                if (result.completedSuccessfully()) {
                    dispatcher.callback.onNewData(result.value);
                } else {
                    dispatcher.callback.onError(result.error);
                }
                return;
            }
            case 17:
                ((FontCallback) owner).onTypefaceLoaded((Typeface) value);
                return;
            default:
                throw new IllegalStateException("no task kind " + kind);
        }
    }
}
