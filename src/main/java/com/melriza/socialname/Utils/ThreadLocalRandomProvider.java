/*
 * Returns the calling thread's ThreadLocalRandom as the platform Random; that instance belongs to
 * its thread and should not be shared across threads.
 */
package com.melriza.socialname.Utils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends BasePlatformRandom {
    @Override
    public Random createRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        ArgChecks.checkExpressionNotNull(current, "current(...)");
        return current;
    }
}
