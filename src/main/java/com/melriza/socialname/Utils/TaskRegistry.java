package com.melriza.socialname.Utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The background tasks still running; a task leaves when it hands on its result.
 */
public final class TaskRegistry {
    public static final Set<BackgroundTask> running = Collections.synchronizedSet(new HashSet<>());

    private TaskRegistry() {
    }

    public static void add(BackgroundTask task) {
        running.add(task);
    }

    public static void remove(BackgroundTask task) {
        running.remove(task);
    }
}
