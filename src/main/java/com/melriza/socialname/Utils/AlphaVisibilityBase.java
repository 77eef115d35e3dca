/*
 * Base for transitions that read and write a view's alpha, preferring the transition alpha and
 * falling back to the ordinary alpha once that method proves missing at runtime.
 */
package com.melriza.socialname.Utils;

import android.view.View;

public abstract class AlphaVisibilityBase extends Transition2 {
    /**
     * Shared by all instances; the first NoSuchMethodError clears it, so later calls go straight
     * to getAlpha or setAlpha.
     */
    public static boolean useTransitionAlpha = true;

    public AlphaVisibilityBase() {
        super(26);
    }

    public float getViewAlpha(View view) {
        if (useTransitionAlpha) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                useTransitionAlpha = false;
            }
        }

        return view.getAlpha();
    }

    public void setViewAlpha(View view, float alpha) {
        if (useTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                useTransitionAlpha = false;
            }
        }

        view.setAlpha(alpha);
    }
}
