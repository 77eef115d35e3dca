package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells a list of init callbacks about a load state.
 */
public final class ListNotifier {
    private ListNotifier() {
    }

    public static void dispatch(int state, List callbacks) {
        new DispatchTask(state, new ArrayList(callbacks)).run();
    }
}
