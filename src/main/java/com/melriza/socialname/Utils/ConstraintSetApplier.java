package com.melriza.socialname.Utils;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * A constraint set taken from a laid-out ConstraintLayout.
 */
public class ConstraintSetApplier extends ConstraintSet {
    /** View visibility for each value of the visibility attribute. */
    public static final int[] visibilityFlags = {View.VISIBLE, View.INVISIBLE, View.GONE};

    /** Copies the constraints of layout's children into this set. */
    public void apply(ConstraintLayout layout) {
        clone(layout);
    }
}
