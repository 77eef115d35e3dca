/*
 * Animates a fling on a SmartRefreshLayout frame by frame. Each run advances offset by the
 * velocity times the elapsed time, moves the spinner there and reposts itself after 10 ms. It
 * stops when layout.o1 no longer refers to it, when layout.f1.f is set, or when a step is at most
 * one pixel. When the offset crosses zero against the sign of layout.b, the spinner returns to 0
 * and the remaining velocity is handed to the content view as a fling.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FlingRunnable implements Runnable {

    public final SmartRefreshLayout layout;
    public long startTime;
    public long lastTime;
    public float velocity;
    public int offset;

    public FlingRunnable(SmartRefreshLayout smartRefreshLayout, float f) {
        this.layout = smartRefreshLayout;
        this.startTime = 0L;
        this.lastTime = AnimationUtils.currentAnimationTimeMillis();
        this.velocity = f;
        // The fling starts from the spinner position currently held in layout.b.
        this.offset = smartRefreshLayout.b;
    }

    @Override
    public final void run() {
        SmartRefreshLayout smartRefreshLayout = this.layout;
        if (smartRefreshLayout.o1 != this || smartRefreshLayout.f1.f) {
            return;
        }
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        long j = currentAnimationTimeMillis - this.lastTime;
        double d = this.velocity;
        // Velocity decays by a factor of 0.98 per 10 ms frame
        this.velocity = (float) (Math.pow(0.98f, (currentAnimationTimeMillis - this.startTime) / (1000.0f / 10)) * d);
        // Pixel step for this frame: at a velocity of 2000 and 10 ms elapsed, the step is 2000 ×
        // 10 / 1000 = 20.
        float f = this.velocity * 1.0f * (((float) j) / 1000.0f);
        if (Math.abs(f) <= 1.0f) {
            this.layout.o1 = null;
            return;
        }
        this.lastTime = currentAnimationTimeMillis;
        // The cast truncates toward zero, so an offset of 280 and a step of -20.7 give 259.
        int i = (int) (this.offset + f);
        this.offset = i;
        int i2 = this.layout.b;
        int i3 = i * i2;
        RefreshController controller = this.layout.e1;
        // The product is at most 0 once the offset reaches zero or takes the opposite sign to
        // layout.b; for example 300 × -5 < 0 ends the spinner movement.
        if (i3 <= 0) {
            this.layout.o1 = null;
            controller.moveSpinner(0, true);
            View view = this.layout.b1.c;
            // The velocity is negated for the content fling, so the motion continues in the
            // content's scroll direction; view types other than the five checked get no fling.
            int i4 = (int) (-this.velocity);
            if (view instanceof ScrollView) {
                ((ScrollView) view).fling(i4);
            } else if (view instanceof AbsListView) {
                ((AbsListView) view).fling(i4);
            } else if (view instanceof WebView) {
                ((WebView) view).flingScroll(0, i4);
            } else if (view instanceof NestedScrollView) {
                ((NestedScrollView) view).fling(i4);
            } else if (view instanceof RecyclerView) {
                ((RecyclerView) view).fling(0, i4);
            }
            if (this.layout.l1 && f > 0.0f) {
                this.layout.l1 = false;
            }
            return;
        }
        controller.moveSpinner(i, true);
        this.layout.d1.postDelayed(this, 10);
    }
}
