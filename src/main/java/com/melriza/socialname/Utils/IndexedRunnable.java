/*
 * A runnable that performs one of two actions on a scroll controller: kind 0 scrolls to the
 * position in the controller's state, any other kind calls update.
 */
package com.melriza.socialname.Utils;

public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final ScrollController target;

    public IndexedRunnable(ScrollController target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ScrollController controller = this.target;
        switch (kind) {
            case 0:
                // The position is read when the runnable runs, not when it was created.
                controller.scrollTo(controller.state.position);
                return;
            default:
                controller.update();
                return;
        }
    }
}
