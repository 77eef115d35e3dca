/*
 * Turns touches that land outside a dialog's content area into rewritten copies that the dialog's
 * own onTouchEvent handles as outside touches. Touches inside the content return false and go
 * through normal handling.
 */
package com.melriza.socialname.Utils;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchDismisser implements View.OnTouchListener {
    public final Dialog dialog;
    /**
     * Offsets of the rectangle given at construction; they are added to the content view's
     * position to place it in the touched view's coordinates.
     */
    public final int contentLeft;
    public final int contentTop;
    public final int touchSlop;

    public OutsideTouchDismisser(final Dialog dialog, final Rect rect) {
        this.dialog = dialog;
        this.contentLeft = rect.left;
        this.contentTop = rect.top;
        // Window touch slop scaled for the dialog's display, used to place rewritten events just
        // beyond it.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final View viewById = view.findViewById(android.R.id.content);
        // For example, offsets 10,20 with a content view at 0,0 sized 100 by 50 give the bounds
        // 10..110 by 20..70, and a touch inside them returns false.
        if (new RectF((float) (this.contentLeft + viewById.getLeft()), (float) (this.contentTop + viewById.getTop()), (float) (this.contentLeft + viewById.getLeft() + viewById.getWidth()), (float) (this.contentTop + viewById.getTop() + viewById.getHeight())).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        final MotionEvent obtain = MotionEvent.obtain(motionEvent);
        // Only the copy is edited, so the original event is unchanged; an up action (1) becomes
        // ACTION_OUTSIDE (4).
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        // Before API 28 the touch is moved outside the window so the dialog treats it as an outside touch.
        if (Build.VERSION.SDK_INT < 28) {
            obtain.setAction(0);
            // With a slop of 8, for example, the event lands at -9,-9, one pixel beyond the slop.
            obtain.setLocation((float) (-this.touchSlop - 1), (float) (-this.touchSlop - 1));
        }
        view.performClick();
        // The view's click is performed before the dialog sees the copy, and the dialog's result
        // becomes this listener's result.
        return this.dialog.onTouchEvent(obtain);
    }
}
