package com.melriza.socialname.Utils;

/**
 * Settings shared by the future helpers.
 */
public final class FutureBase {
    /**
     * When set, cancellations and failures carry their own Throwable instead of shared instances.
     */
    public static final boolean causesEnabled = Boolean.getBoolean("guava.concurrent.generate_cancellation_cause");

    private FutureBase() {
    }
}
