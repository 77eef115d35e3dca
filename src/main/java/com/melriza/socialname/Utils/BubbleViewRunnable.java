package com.melriza.socialname.Utils;

import com.lxj.xpopup.core.BubbleAttachPopupView;

/**
 * Wraps a single call to the popup's doAttach() so it can be scheduled as a Runnable.
 */
public final class BubbleViewRunnable implements Runnable {
    public final BubbleAttachPopupView view;

    public BubbleViewRunnable(BubbleAttachPopupView view) {
        this.view = view;
    }

    public final void run() {
        BubbleViewRunnable runnable = this;
        runnable.view.doAttach();
    }
}
