package com.melriza.socialname.Utils;

/**
 * One still-capture request: the handler that takes it and the completer told when it is done.
 */
public final class StillCaptureTask {
    public final StillCaptureHandler handler;
    public final CaptureError completer;

    public StillCaptureTask(StillCaptureHandler handler, CaptureError completer) {
        this.handler = handler;
        this.completer = completer;
    }
}
