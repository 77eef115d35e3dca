package com.melriza.socialname.Utils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an active resource, queued on its QueueWorker's queue once collected.
 */
public class QueueTask extends WeakReference<Object> {
    public QueueTask(Object resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
    }
}
