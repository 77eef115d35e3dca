package com.melriza.socialname.Utils;

/**
 * The platform's shared random source: each thread's ThreadLocalRandom.
 */
public final class RandomHolder {
    public static final AbstractRandom platform = new ThreadLocalRandomProvider();

    private RandomHolder() {
    }
}
