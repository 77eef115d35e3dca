package com.melriza.socialname.Utils;

import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.List;

/**
 * An open camera: the future of its start-up, its controls (control; torch), the requests
 * submitted to it and the waiters that look at each capture result.
 */
public final class CameraSession {
    public final ListenableFuture initFuture;
    public CameraControl control;
    public CameraControl torch;
    public final List<CaptureRequestBuilder> submitted = new ArrayList<>();
    private final List<CaptureCheck> waiters = new ArrayList<>();

    public CameraSession(ListenableFuture initFuture) {
        this.initFuture = initFuture;
    }

    public synchronized void addWaiter(CaptureCheck waiter) {
        waiters.add(waiter);
    }

    /** Shows result to every waiter; those it completes are dropped. */
    public synchronized void deliver(TotalCaptureResult result) {
        waiters.removeIf(waiter -> waiter.isComplete(result));
    }

    public synchronized void submit(List<CaptureRequestBuilder> requests) {
        submitted.addAll(requests);
    }
}
