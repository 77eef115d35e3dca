package com.melriza.socialname.Utils;

/**
 * A transition callback whose methods all do nothing, for subclasses to override the ones they
 * need; also the end, hide and show actions a transition runs on its views.
 */
public abstract class TransitionBase implements TransitionCallback {
    @Override
    public void onTransitionStart(TransitionListener transition) {
        onTransitionStart();
    }

    public void onTransitionStart() {
    }

    @Override
    public void onTransitionEnd(TransitionListener transition) {
    }

    @Override
    public void onTransitionCancel() {
    }

    @Override
    public void onTransitionPause() {
    }

    @Override
    public void onTransitionResume() {
    }

    /** Runs when the transition ends; listener is then told this action ended. */
    public void end(TransitionListener listener) {
        listener.onTransitionEnd(this);
    }

    public void hideView() {
    }

    public void showView() {
    }
}
