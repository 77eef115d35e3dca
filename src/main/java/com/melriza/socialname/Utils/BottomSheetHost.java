package com.melriza.socialname.Utils;

/**
 * The drag helper a bottom sheet settles with: applyState sets its drag state (0 idle), and
 * ensureReady moves the settling view one step, saying whether it is still moving.
 */
public interface BottomSheetHost {
    void applyState(int state);

    boolean ensureReady(boolean deferCallbacks);
}
