/*
 * Switches layout suppression of a container as a transition runs, through Logger2.suppressLayout.
 * Resume turns suppression on; start and cancel turn it off. End turns it off only if start never
 * ran, then removes this listener from the transition.
 */
package com.melriza.socialname.Utils;

import android.view.ViewGroup;

public final class TransitionHideListener extends TransitionBase
{
    /**
     * Set once start has run, so that end skips its own restore.
     */
    public boolean hidden;
    public final ViewGroup container;

    public TransitionHideListener(final ViewGroup containerLayout) {
        this.hidden = false;
        this.container = containerLayout;
    }

    @Override
    public final void onTransitionStart() {
        Logger2.suppressLayout(this.container, false);
        this.hidden = true;
    }

    @Override
    public final void onTransitionCancel() {
        Logger2.suppressLayout(this.container, false);
    }

    @Override
    public final void onTransitionResume() {
        Logger2.suppressLayout(this.container, true);
    }

    @Override
    public final void onTransitionEnd(final TransitionListener transitionListener) {
        if (!this.hidden) {
            Logger2.suppressLayout(this.container, false);
        }
        transitionListener.removeListener(this);
    }
}
