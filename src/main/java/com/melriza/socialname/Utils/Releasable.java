package com.melriza.socialname.Utils;

/**
 * The next step of a future chain: from the previous step's value, the future of its own.
 */
public interface Releasable {
    ListenableFuture chain(Object input);
}
