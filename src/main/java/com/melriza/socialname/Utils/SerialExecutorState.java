package com.melriza.socialname.Utils;

import java.util.ArrayDeque;

/**
 * Library remnant (CameraX's sequential executor): its queue of tasks, its worker state (1 idle,
 * 4 draining) and how many drains have started. DispatchRunnable3 tag 5 drains it.
 */
public final class SerialExecutorState {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int state = 1;
    public long runCount;
}
