package com.melriza.socialname.Utils;

/**
 * Runs blocks of work on threads of its choosing; it is also the context the blocks run in.
 */
public abstract class CoroutineDispatcher implements CoroutineContext {
    public abstract void dispatch(CoroutineContext context, Runnable block);

    /** Whether a block must be dispatched rather than run on the caller's thread. */
    public boolean isDispatchNeeded() {
        return true;
    }
}
