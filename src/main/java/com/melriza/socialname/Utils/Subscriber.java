package com.melriza.socialname.Utils;

/**
 * A running task in a context; when it completes, its final state is handed on through
 * emitValue (dispatched) or forwardValue (directly).
 */
public abstract class Subscriber {
    public final CoroutineContext context;
    public boolean active;

    public Subscriber(CoroutineContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    /** Whether this task is the scope of its caller, so its result goes straight back to it. */
    public abstract boolean isTerminal();

    public abstract void emitValue(Object state);

    public abstract void forwardValue(Object state);
}
