/*
 * Delayed touch tasks for a forwarding touch listener. Mode 0 stops the host's parent from
 * intercepting touches, and any other mode treats a held touch as a popup trigger.
 */
package com.melriza.socialname.Utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchInterceptRunnable implements Runnable
{
    public final int mode;
    public final ForwardingTouchListener helper;

    public TouchInterceptRunnable(ForwardingTouchListener helper, int mode)
    {
        this.mode = mode;
        this.helper = helper;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
            case 0:
                ViewParent p = helper.hostView.getParent();
                if (p != null)
                {
                    p.requestDisallowInterceptTouchEvent(true);
                }
                break;

            default:
                // Pending callbacks are cancelled before the trigger check runs.
                helper.cancelPendingCallbacks();
                View host = helper.hostView;
                // Only an enabled, non-long-clickable host whose trigger returns true takes over.
                // The cancel event ends the host's own press handling, and touchActive records
                // that the gesture is now forwarded.
                if (host.isEnabled() && !host.isLongClickable() && helper.onPopupTrigger())
                {
                    host.getParent().requestDisallowInterceptTouchEvent(true);
                    // The cancel event uses one time for both down and event time, with
                    // coordinates 0,0 and no meta state.
                    long now = SystemClock.uptimeMillis();
                    // action 3 is ACTION_CANCEL
                    MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
                    host.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    helper.touchActive = true;
                }
        }
    }
}
