/*
 * Watches touches on a host view. Once a drag leaves the view's bounds plus touch slop, it asks
 * the subclass to trigger its popup and then forwards later events into the popup's list. Before
 * forwarding starts, each down posts two delayed runnables, one after the tap timeout and one
 * after the averaged long-press delay. Up, cancel or leaving the bounds removes them. touchActive
 * carries the forwarding state from one event to the next, and detaching from the window resets
 * it.
 */
package com.melriza.socialname.Utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View hostView;
    public int activePointerId;
    public boolean touchActive;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    /**
     * Reused for both screen-location lookups in onTouch, so forwarding an event allocates no new
     * array.
     */
    public final int[] locationBuffer = new int[2];
    /**
     * Created on the first down and reused after that. The press runnable is built with mode 0 and
     * posted after tapTimeout; the long-press one is built with mode 1 and posted after
     * longPressTimeout.
     */
    public TouchInterceptRunnable pendingPress;
    public TouchInterceptRunnable pendingLongPress;

    public abstract ShowableListMenu getPopup();

    /**
     * Called only after a move leaves the view plus slop; returning true starts forwarding.
     */
    public abstract boolean onPopupTrigger();

    /**
     * Returns true whether or not a popup was showing, so onTouch treats every call as a
     * successful dismissal.
     */
    public boolean dismissPopup() {
        ShowableListMenu popup = this.getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    public ForwardingTouchListener(View v) {
        this.hostView = v;
        this.hostView.setLongClickable(true);
        this.hostView.addOnAttachStateChangeListener(this);
        this.touchSlop = (float)ViewConfiguration.get(this.hostView.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // Average of the tap and long-press timeouts. With 100 ms and 400 ms, the delay is 250 ms.
        this.longPressTimeout = (ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean wasActive = this.touchActive;
        boolean handled = true;
        boolean forwarding=false;
        if (wasActive) {
            boolean isInPopups=false;
            ShowableListMenu popup = getPopup();
            if (popup != null && popup.isShowing()) {
                PopupListView dropdownListView = (PopupListView)popup.getListView();
                if (dropdownListView != null && dropdownListView.isShown()) {
                    // Works on a history-free copy so the offsets below leave the caller's event
                    // untouched. The copy is recycled after forwarding.
                    MotionEvent b_in_Popups = MotionEvent.obtainNoHistory(event);
                    int[] location = locationBuffer;
                    hostView.getLocationOnScreen(location);
                    // Moves host-local coordinates to screen space, then into the list's space.
                    // With the host at (0,200), the list at (0,500) and a touch at (30,350), the
                    // point becomes (30,550) on screen and (30,50) in the list.
                    b_in_Popups.offsetLocation((float) location[0],(float) location[1]);
                    dropdownListView.getLocationOnScreen(location);
                    b_in_Popups.offsetLocation((float) -location[0],(float) -location[1]);
                    boolean result = dropdownListView.onForwardedEvent(b_in_Popups, activePointerId);
                    b_in_Popups.recycle();
                    int masked = event.getActionMasked();
                    // Forwarding continues only if the list consumed the event and the gesture did
                    // not end with up or cancel.
                    if (result && (masked != MotionEvent.ACTION_UP) && (masked != MotionEvent.ACTION_CANCEL)) {
                        isInPopups=true;
                    }
                }
            }
            // When the list did not keep the gesture, the popup is dismissed and forwarding stops
            // for the next event.
            if ((!isInPopups) && (dismissPopup())){
                forwarding=false;
            }else{
                forwarding=true;
            }
        } else {
            boolean isActivated =false;
            // A disabled host view skips all tracking, so forwarding cannot start.
            if (hostView.isEnabled()) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Tracks the first pointer; later moves look it up by this id.
                        activePointerId = event.getPointerId(0);
                        if (pendingPress == null){
                            pendingPress = new TouchInterceptRunnable(this, 0);
                        }
                        hostView.postDelayed(pendingPress, tapTimeout);
                        if (pendingLongPress == null){
                            pendingLongPress = new TouchInterceptRunnable(this, 1);
                        }
                        hostView.postDelayed(pendingLongPress ,longPressTimeout);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cancelPendingCallbacks();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A negative index means the tracked pointer is absent from this event, so
                        // the move is ignored.
                        int index = event.findPointerIndex(activePointerId);
                        if (index >= 0) {
                            float x = event.getX(index);
                            float y = event.getY(index);
                            float sciTouchSlop= this.touchSlop;
                            float negativeSlop =-sciTouchSlop;
                            // Leaving the view (plus slop) cancels the pending callbacks
                            if (!(x >=negativeSlop && y >=negativeSlop && x < (float)this.hostView.getRight()-(float)this.hostView.getLeft()+sciTouchSlop && y < (float)this.hostView.getBottom()-(float)this.hostView.getTop()+sciTouchSlop)){
                                this.cancelPendingCallbacks();
                                // Stops the parent from taking over the gesture now that it may go
                                // to the popup.
                                this.hostView.getParent().requestDisallowInterceptTouchEvent(true);
                                isActivated=true;
                            }
                        }
                        break;
                }
            }
            // Forwarding starts only when the drag left the view and the subclass's trigger
            // returned true.
            if (isActivated && onPopupTrigger()){
                forwarding=true;
            }else {
                forwarding=false;
            }
            if (forwarding){
                long now = SystemClock.uptimeMillis();
                // A synthetic cancel ends the host view's own press handling before the popup
                // takes the rest of the gesture.
                MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                this.hostView.onTouchEvent(e);
                e.recycle();
            }
        }

        this.touchActive = forwarding;
        // Returns true while forwarding and on the event that ends forwarding. Otherwise it
        // returns false, so the host view handles ordinary touches itself.
        return (forwarding || (wasActive)) ? handled : false;
    }

    /**
     * Removing a runnable that was never posted has no effect, so this can run on any up, cancel
     * or out-of-bounds move.
     */
    public final void cancelPendingCallbacks() {
        TouchInterceptRunnable runnable2 = this.pendingLongPress;
        if(runnable2 != null) {
            this.hostView.removeCallbacks(runnable2);

        }

        runnable2 = this.pendingPress;
        if(runnable2 != null) {
            this.hostView.removeCallbacks(runnable2);
        }

    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // On detach, resets forwarding and the pointer id and removes the pending tap runnable.
        this.touchActive = false;
        this.activePointerId = -1;
        TouchInterceptRunnable runnable = this.pendingPress;
        if(runnable != null) {
            this.hostView.removeCallbacks(runnable);
        }

    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

}
