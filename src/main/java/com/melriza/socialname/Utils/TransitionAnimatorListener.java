/*
 * Finishes a fragment view's animator: when the animation ends, it ends the container's view
 * transition, optionally detaches the view, signals completion and logs at verbose level.
 */
package com.melriza.socialname.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {

    public final View view;

    public final ViewGroup container;
    public final FragmentOperation operation;
    public final CompletionSignal completion;
    public final boolean removeView;

    public TransitionAnimatorListener(ViewGroup container, View view, boolean removeView, FragmentOperation operation, CompletionSignal completion) {
        super();
        this.container = container;
        this.view = view;
        this.removeView = removeView;
        this.operation = operation;
        this.completion = completion;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // This runs first, so the container has released the view from its transition before the
        // view is detached.
        this.container.endViewTransition(this.view);
        if (this.removeView) {
            ReplyModeHelper.detach(this.operation.fragment, this.view);
        }

        this.completion.complete();
        // Level 2 is Log.VERBOSE, which matches the Log.v call below.
        if (FragmentManagerState.isLoggable(2)) {
            Log.v("FragmentManager", "Animator from operation " + this.operation + " has ended.");
        }

    }

}
