package com.melriza.socialname.Utils;

/**
 * An item handed to its dispatcher on the dispatcher's thread (DispatchRunnable3 tag 13).
 */
public class ItemDispatcher {
    public final Sink dispatcher;

    public ItemDispatcher(Sink dispatcher) {
        this.dispatcher = dispatcher;
    }

    public interface Sink {
        void dispatch(ItemDispatcher item);
    }
}
