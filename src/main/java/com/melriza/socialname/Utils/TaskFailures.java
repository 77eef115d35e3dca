package com.melriza.socialname.Utils;

/**
 * Rethrows a failure on the thread that runs it.
 */
public final class TaskFailures {
    private TaskFailures() {
    }

    // Never returns: throws the given Throwable, checked or not.
    public static void fail(Object failure) {
        TaskFailures.<RuntimeException>sneakyThrow((Throwable) failure);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable failure) throws T {
        throw (T) failure;
    }
}
