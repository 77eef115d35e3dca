package com.melriza.socialname.Utils;

/**
 * The request a dispatched result answers; its tracker times it until the result comes.
 */
public final class ResultSource {
    public final Tracker tracker = new Tracker();

    /** Times a request from its creation until stop(). */
    public static final class Tracker {
        public final long startNanos = System.nanoTime();
        public long elapsedNanos = -1;

        public void stop() {
            if (elapsedNanos < 0) {
                elapsedNanos = System.nanoTime() - startNanos;
            }
        }
    }
}
