package com.melriza.socialname.Utils;

import java.util.ArrayList;

/**
 * A running transition: it holds the callbacks told about it and the end actions still pending.
 */
public class TransitionListener {
    public final ArrayList<TransitionCallback> listeners = new ArrayList<>();
    public final ArrayList<TransitionBase> pendingActions = new ArrayList<>();

    public TransitionListener addListener(TransitionCallback listener) {
        listeners.add(listener);
        return this;
    }

    public TransitionListener removeListener(TransitionCallback listener) {
        listeners.remove(listener);
        return this;
    }

    /** An end action has run; once none is pending, every callback is told the transition ended. */
    public void onTransitionEnd(TransitionBase action) {
        pendingActions.remove(action);
        if (pendingActions.isEmpty()) {
            for (TransitionCallback listener : new ArrayList<>(listeners)) {
                listener.onTransitionEnd(this);
            }
        }
    }

    /** Forgets the pending end actions. */
    public void reset() {
        pendingActions.clear();
    }
}
