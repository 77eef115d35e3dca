package com.melriza.socialname.Utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A popup's list that can take a drag forwarded from the view that opened it: the item under the
 * finger shows pressed, and lifting the finger on it clicks it.
 */
public class PopupListView extends ListView {
    private View pressedChild;

    public PopupListView(Context context) {
        super(context);
    }

    /** Returns whether the list keeps taking the forwarded gesture. */
    public boolean onForwardedEvent(MotionEvent event, int activePointerId) {
        int action = event.getActionMasked();
        boolean handled = true;
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                handled = false;
                break;
            case MotionEvent.ACTION_UP:
                handled = false;
                // fall through
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    handled = false;
                    break;
                }
                int position = pointToPosition((int) event.getX(index), (int) event.getY(index));
                if (position == INVALID_POSITION) {
                    setPressedChild(null);
                    return handled;
                }
                View child = getChildAt(position - getFirstVisiblePosition());
                setPressedChild(child);
                handled = true;
                if (action == MotionEvent.ACTION_UP) {
                    performItemClick(child, position, getItemIdAtPosition(position));
                }
                break;
            }
        }
        if (!handled) {
            setPressedChild(null);
        }
        return handled;
    }

    private void setPressedChild(View child) {
        if (pressedChild != null && pressedChild != child) {
            pressedChild.setPressed(false);
        }
        pressedChild = child;
        if (child != null) {
            child.setPressed(true);
        }
    }
}
