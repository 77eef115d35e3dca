/*
 * A transition set that plays in order: fade views out, then animate bounds changes, then fade
 * views in.
 */
package com.melriza.socialname.Utils;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public final class ItemPanel extends TransitionSet {
    public ItemPanel() {
        setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        super.addTransition(new Fade(2));
        super.addTransition(new ChangeBounds());
        super.addTransition(new Fade(1));
    }
}
