/*
 * Callable that, while holding the store's lock, trims the disk cache, then rebuilds the store and
 * resets its pending-operation count when needsRebuild says so; a null writer ends it early.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class FlushTask implements Callable<Object> {
    public final DiskCacheStore target;

    public FlushTask(DiskCacheStore target) {
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        // Locking the store itself keeps trim and rebuild from interleaving with other code that
        // synchronizes on the same object.
        synchronized (target) {
            if (target.writer == null) {
                return null;
            }
            target.trim();
            if (target.needsRebuild()) {
                target.rebuild();
                target.pendingOps = 0;
            }
            return null;
        }
    }
}
