package com.melriza.socialname.Utils;

/**
 * A block to hand to a dispatcher later (NetworkTask 11 runs target.dispatch(first, second)):
 * first is the context the block runs in, second the block.
 */
public final class DeferredDispatch {
    /** Runs blocks in a context, e.g. on its own threads. */
    public interface Target {
        void dispatch(Object context, Runnable block);
    }

    public final Target target;
    public final Object first;
    public final Runnable second;

    public DeferredDispatch(Target target, Object first, Runnable second) {
        this.target = target;
        this.first = first;
        this.second = second;
    }
}
