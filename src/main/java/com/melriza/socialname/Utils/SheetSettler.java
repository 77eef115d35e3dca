package com.melriza.socialname.Utils;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Library remnant (material's bottom sheet settle step): moves the sheet view towards targetState
 * one animation frame at a time through host, the behaviour's drag helper (DispatchRunnable3
 * tag 15). pending is set while a step is posted.
 */
public class SheetSettler {
    public final BottomSheetBehavior behavior;
    public final BottomSheetHost host;
    public final View view;
    public int targetState;
    public boolean pending;

    public SheetSettler(BottomSheetBehavior behavior, BottomSheetHost host, View view) {
        this.behavior = behavior;
        this.host = host;
        this.view = view;
    }

    /** Posts the next step towards state, unless one is already posted. */
    public void settleTo(int state) {
        targetState = state;
        if (!pending) {
            view.postOnAnimation(new DispatchRunnable3(15, this));
            pending = true;
        }
    }
}
