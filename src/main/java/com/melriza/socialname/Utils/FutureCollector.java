/*
 * Ties a list of futures to a delayed task and to completion handling. runWithTag copies the
 * stored futures into a new PopupHolder and schedules a TimeoutTask to fire after timeoutMillis.
 * It then attaches a FutureListener through ChainCleaner.addCallback and gives that listener the
 * scheduled future. The same executor runs the scheduled task, the FutureCancelTask hooked to the
 * caller's callback, and the listener.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FutureCollector implements ResultCallback {
    public final List futures;

    public final long timeoutMillis;

    public final Executor executor;

    public final ScheduledExecutorService scheduler;

    public final boolean allowPartial;

    /**
     * The timeout is fixed at 5000 ms and allowPartial at false. The list is kept by reference and
     * copied on each run.
     */
    public FutureCollector(ArrayList futures, ScheduledExecutorService scheduledExecutorService, Executor executor) {
        this.futures = futures;
        scheduler = scheduledExecutorService;
        this.executor = executor;
        timeoutMillis = 5000L;
        allowPartial = false;
    }

    @Override
    public final String runWithTag(CaptureError captureError) {
        final Executor inlineExecutor = this.executor;
        final long timeoutMillis = this.timeoutMillis;
        final PopupHolder popupHolder = new PopupHolder(new ArrayList(futures), false, HttpClient.executor());
        final ScheduledFuture<?> schedule = scheduler.schedule(new TimeoutTask(inlineExecutor, popupHolder, captureError, timeoutMillis), timeoutMillis, TimeUnit.MILLISECONDS);
        FutureCancelTask futureCancelTask = new FutureCancelTask(popupHolder, 1);
        ResultFuture callback = captureError.callback;
        // When captureError has no callback, no FutureCancelTask is registered.
        if (callback != null) {
            callback.addListener(futureCancelTask, inlineExecutor);
        }
        FutureListener listener = new FutureListener(allowPartial, captureError, schedule);
        ChainCleaner.addCallback(popupHolder, listener, inlineExecutor);
        return "surfaceList";
    }
}
