package com.melriza.socialname.Utils;

import java.lang.ref.ReferenceQueue;

/**
 * Library remnant (Glide's active-resource cleaner): the references whose resources were
 * collected arrive on queue; process clears each one's entry. DispatchRunnable3 tag 14 is the
 * cleaner thread's loop.
 */
public abstract class QueueWorker {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public abstract void process(QueueTask task);
}
