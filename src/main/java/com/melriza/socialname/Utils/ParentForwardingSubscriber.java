/*
 * Subscriber tied to one Source that always reports itself as terminal and exposes the source as
 * its parent only when the source is a ParentNode. Each value is converted with
 * AppSettings.toResult and then either dispatched through Logger2 against the resolved source or
 * handed straight to source.onResult.
 */
package com.melriza.socialname.Utils;

/**
 * Subscriber bound to a source; values it receives are handed back to that source.
 */
public class ParentForwardingSubscriber extends Subscriber implements ParentNode {
    public final Source source;


    public ParentForwardingSubscriber(Source source, CoroutineContext dataCenter) {
        super(dataCenter, true);
        this.source = source;
    }

    @Override
    public final boolean isTerminal() {
        return true;
    }

    @Override
    public final ParentNode getParent() {
        return source instanceof ParentNode ? (ParentNode) source : null;
    }

    @Override
    public void emitValue(Object value) {
        Logger2.dispatchResult(AppConfig.resolve(source), AppSettings.toResult(value), null);
    }

    @Override
    public void forwardValue(Object value) {
        source.onResult(AppSettings.toResult(value));
    }
}
