package com.melriza.socialname.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A view that redraws on a tick while it is shown; owner is the screen it belongs to.
 */
public class TimedView extends View {
    public Activity owner;
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            refresh(TimedView.this);
            if (isAttachedToWindow()) {
                postDelayed(this, 500L);
            }
        }
    };

    public TimedView(Context context) {
        super(context);
    }

    public static void refresh(TimedView view) {
        view.invalidate();
    }
}
