/*
 * Wraps a ViewPager2 and splits touch gestures between it and the enclosing parent. After
 * inflation it finds the pager child. For each gesture it asks the parent not to intercept on
 * DOWN, hands the gesture back on MOVE when the drag is steeply vertical, and releases it on UP or
 * CANCEL. It never intercepts itself, so the pager still gets every event. A quick tap with no
 * movement becomes a click on the pager.
 */
package com.melriza.socialname.UI.Support.Custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPager2Container extends FrameLayout {

    public ViewPager2 pager;
    /**
     * Start point of the current gesture, which MOVE uses to measure drag distance.
     */
    public int downX = 0;
    public int downY = 0;
    /**
     * 记录上次接收到 DOWN 事件的时间
     */
    public long lastDownTime;

    public ViewPager2Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Takes the first ViewPager2 among the direct children, so a container without one fails
        // at inflation rather than on the first touch.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ViewPager2) {
                pager = (ViewPager2) childAt;
                break;
            }
        }

        if (pager == null) {
            throw new IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2");
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the pager ignores user input, no arbitration is done and the parent keeps its
        // normal interception.
        if (!pager.isUserInputEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                lastDownTime = System.currentTimeMillis();
                // as soon as ViewGroup received a down event, the following events are handled by it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);

                if (pager.getAdapter() != null) {
                    // The gesture goes back to the parent only when dy is at least four times dx.
                    // With dx 10 and dy 40 the parent gets it; with dx 10 and dy 30 it stays here.
                    // With no adapter, the request made on DOWN is left as it is.
                    if (disX <= disY) {// vertical
                        if (disX * 4 <= disY) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else { // horizontal
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                // Any move cancels the tap, since the UP check cannot pass against this marker.
                lastDownTime = Long.MAX_VALUE;
                break;

            case MotionEvent.ACTION_UP:
                long currentTime = System.currentTimeMillis();
                long clickDuration = currentTime - lastDownTime;
                // A tap is DOWN then UP within 200 ms with no MOVE between them. The second test
                // rejects the MAX_VALUE marker, whose subtraction gives a negative duration that
                // would pass the first test.
                if (clickDuration < 200 && currentTime > lastDownTime) {
                    pager.performClick();
                }
            // UP falls through to here, so the parent is released after every gesture, tap or not.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
        // Always false: the container only steers the parent and leaves the events themselves to
        // the pager.
        return false;
    }

    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
    }
}
