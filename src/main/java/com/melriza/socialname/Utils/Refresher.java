package com.melriza.socialname.Utils;

/**
 * Work that is posted once and run later (DispatchRunnable3 tag 21); active is set while it is
 * posted and cleared once it ran.
 */
public abstract class Refresher {
    public boolean active;

    public abstract void runPending();

    public static void refresh(Refresher refresher) {
        refresher.runPending();
    }
}
