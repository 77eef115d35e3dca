/*
 * On every draw pass of the observed tree, posts a new DrawTask built from this listener to the
 * main handler, so the work runs later rather than inside onDraw.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewDrawListener implements ViewTreeObserver.OnDrawListener {
    public final DrawObserver owner;
    public final View view;

    public ViewDrawListener(DrawObserver owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onDraw() {
        DrawTask task = new DrawTask(this, this);
        HandlerProvider.mainHandler().post(task);
    }
}
