package com.melriza.socialname.Utils;

import java.util.concurrent.Executor;

/**
 * Applies a camera session's new configuration (update) on its executor.
 */
public final class SessionConfigurer {
    public final Executor executor;
    public final Runnable update;

    public SessionConfigurer(Executor executor, Runnable update) {
        this.executor = executor;
        this.update = update;
    }
}
