/*
 * Pairs a task handle with an executor so it can be used as a key. Equality and hash code use only
 * the handle.
 */
package com.melriza.socialname.Utils;

import java.util.concurrent.Executor;

public final class TaskKey {
    public final TaskHandle handle;
    public final Executor executor;

    public TaskKey(TaskHandle handle, Executor executor) {
        this.handle = handle;
        this.executor = executor;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof TaskKey)) {
            return false;
        }
        TaskKey other = (TaskKey) object;
        // The executor is not compared, so two keys with the same handle but different executors
        // count as equal and replace each other in hash-based maps.
        if (!this.handle.equals(other.handle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return handle.hashCode();
    }
}
