package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * Passes a collected list on to its completer (without the missing, null entries when a partial
 * list is allowed) and stops the timeout; a failure completes with an empty list.
 */
public final class FutureListener implements FutureCallback2 {
    public final boolean allowPartial;
    public final CaptureError completer;
    public final ScheduledFuture timeout;

    public FutureListener(boolean allowPartial, CaptureError completer, ScheduledFuture timeout) {
        this.allowPartial = allowPartial;
        this.completer = completer;
        this.timeout = timeout;
    }

    @Override
    public void onSuccess(Object result) {
        List list = new ArrayList((List) result);
        if (allowPartial) {
            list.removeAll(Collections.singleton(null));
        }
        completer.onResult(list);
        timeout.cancel(true);
    }

    @Override
    public void onFailure(Throwable failure) {
        completer.onResult(Collections.unmodifiableList(Collections.emptyList()));
        timeout.cancel(true);
    }
}
