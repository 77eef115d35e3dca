/*
 * Static pass-throughs that set a Transition on a PopupWindow, which plays the enter transition
 * when shown and the exit transition when dismissed.
 */
package com.melriza.socialname.Utils;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class PopupTransitions {

    public static void applyEnterTransition(PopupWindow popupWindow, Transition transition) {
        popupWindow.setEnterTransition(transition);
    }

    public static void applyExitTransition(PopupWindow popupWindow, Transition transition) {
        popupWindow.setExitTransition(transition);
    }

}
