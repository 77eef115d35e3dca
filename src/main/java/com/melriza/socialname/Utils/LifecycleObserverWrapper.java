/*
 * Pairs a LiveData with a Consumer and tracks whether this observer is active; subclasses decide
 * that in shouldBeActive. setActive keeps a counter on the LiveData and runs its transition
 * methods.
 */
package com.melriza.socialname.Utils;

import androidx.lifecycle.LiveData;

import java.util.function.Consumer;

public abstract class LifecycleObserverWrapper {
    public final LiveData activeCount;
    public boolean active;
    public int lastVersion;
    public final Consumer observer;
    public LifecycleObserverWrapper(LiveData activeCount, Consumer observer) {
        this.activeCount = activeCount;
        lastVersion=-1;
        this.observer=observer;
    }
    public abstract boolean shouldBeActive();
    public void onDetach(){}
    public final void setActive(boolean newActive) {
        int delta = 1;
        // Returning early keeps the counter moving only once for each real change.
        if (newActive == active) return;
        active = newActive;
        // immediately set active state, so we'd never dispatch anything to inactive
        // owner
        int prevActiveCount = activeCount.c;
        LiveData registry = this.activeCount;
        if (!active) delta = -1;
        int newActiveCount = prevActiveCount + delta;
        registry.c = newActiveCount;
        // While d is set, nested setActive calls only adjust c; the outer loop picks those changes
        // up when it re-reads c.
        if (!registry.d) {
            registry.d = true;
            int i = newActiveCount;
            int j = prevActiveCount;
            while (true) try {
                if (j == i) {
                    registry.d = false;
                    break;
                }
                // For example, c going from 0 to 1 calls f() and from 1 to 0 calls g(); going from
                // 1 to 2 calls neither.
                boolean out = j > 0 && i == 0;
                boolean in = (j == 0) && (i > 0);
                if (in) {
                    registry.f();
                } else if (out) {
                    registry.g();
                }
                j = i;
                i = registry.c;
            } catch (Throwable th) {
                // The flag is cleared before rethrowing so that a failing callback cannot block
                // later loops.
                registry.d = false;
                throw th;
            }
        }
        if (active) activeCount.c(this);
    }
}
