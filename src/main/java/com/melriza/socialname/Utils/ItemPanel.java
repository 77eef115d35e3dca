package com.melriza.socialname.Utils;

public final class ItemPanel extends TransitionGroup {
    public ItemPanel() {
        // The three transitions run one after another in the order added, not together.
        this.playTogether = false;
        super.addTransition(new FadeTransition(2));
        super.addTransition(new BoundsTransition());
        super.addTransition(new FadeTransition(1));
    }
}
