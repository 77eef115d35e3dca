package com.melriza.socialname.Utils;

/**
 * Focus work run on a FocusMeteringHandler's executor. Kind 1 starts focus and metering for
 * request: a run still waiting is cancelled, and completer becomes the one told when autofocus
 * is done.
 */
public final class ControlTask implements Runnable {
    public final FocusMeteringHandler handler;
    public final CaptureError completer;
    public final MeteringRequest request;
    public final int kind;

    public ControlTask(FocusMeteringHandler handler, CaptureError completer, MeteringRequest request, int kind) {
        this.handler = handler;
        this.completer = completer;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalStateException("no task kind " + kind);
        }
        CaptureError previous = handler.focusCompleter;
        if (previous != null) {
            Logger3.reportError("Cancelled by another startFocusAndMetering()", previous);
        }
        handler.focusCompleter = completer;
    }
}
