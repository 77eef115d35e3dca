/*
 * Swaps visibility when a transition finishes. The single view becomes GONE, every view in the
 * list becomes VISIBLE, and the listener then removes itself.
 */
package com.melriza.socialname.Utils;

import android.view.View;

import java.util.ArrayList;

public final class ViewVisibilityTransitionListener implements TransitionCallback {

    public final View view;
    public final ArrayList views;

    @Override
    public final void onTransitionPause() {
    }

    @Override
    public final void onTransitionStart(TransitionListener transition) {
        // Removing before adding keeps one registration even if start is reported more than once.
        transition.removeListener((TransitionCallback)this);
        transition.addListener((TransitionCallback)this);
    }

    @Override
    public final void onTransitionCancel() {
    }

    @Override
    public final void onTransitionResume() {
    }

    @Override
    public final void onTransitionEnd(TransitionListener transition) {
        transition.removeListener((TransitionCallback)this);
        // 8 is View.GONE and 0 is View.VISIBLE. The list must hold only View objects, or the cast
        // fails.
        view.setVisibility(8);
        ArrayList views = this.views;
        int size = views.size();
        for (int i = 0; i < size; i++) {
            ((View) views.get(i)).setVisibility(0);
        }

    }

    public ViewVisibilityTransitionListener(View view, ArrayList views) {
        this.view = view;
        this.views = views;
    }

}
