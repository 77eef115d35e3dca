package com.melriza.socialname.Utils;

import android.view.ViewTreeObserver;

/**
 * Runs after a draw: stops the draw listener, so the draw is reported once, and tells its owner.
 */
public final class DrawTask implements Runnable {
    public final ViewDrawListener source;
    public final ViewTreeObserver.OnDrawListener listener;

    public DrawTask(ViewDrawListener source, ViewTreeObserver.OnDrawListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void run() {
        ViewTreeObserver observer = source.view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnDrawListener(listener);
        }
        source.owner.onDrawn(source.view);
    }
}
