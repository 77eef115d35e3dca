/*
 * Runs one pending HTTP call on the calling thread, reports its response or failure to a listener,
 * then tells the client's dispatcher the task is done. The call's retry interceptor is checked for
 * cancellation after the chain returns, so a call canceled during execution is reported as a
 * failure even when a response arrived.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;

public final class CallbackTask extends NamedTask {
    public final PendingCall call;
    public final FailureListener callback;

    public CallbackTask(PendingCall pendingCall, FailureListener failureListener) {
        // The task name is built from the call's URL description at construction time.
        super("OkHttp %s", pendingCall.describeUrl());
        this.call = pendingCall;
        this.callback = failureListener;
    }

    @Override
    public final void execute() {
        boolean signalledCallback = false;
        try {
            HttpResponse response = this.call.executeChain();
            boolean canceled = this.call.retryInterceptor.canceled;
            // Set before either callback runs, so an IOException thrown by the listener itself is
            // logged instead of being reported to the same listener a second time.
            signalledCallback = true;
            if (canceled) {
                this.callback.onFailure(new IOException("Canceled"));
            } else {
                this.callback.onResponse(response);
            }
        } catch (IOException e) {
            if (signalledCallback) {
                // The failure came from the callback itself, so only log it
                SslPlatform.current.log(4, "Callback failure for " + this.call.loggableName(), e);
            } else {
                this.callback.onFailure(e);
            }
        } finally {
            // Runs in finally, so the dispatcher hears about the task on success, failure and
            // exceptions other than IOException alike.
            this.call.client.dispatcher.finished(this);
        }
    }
}
