/*
 * Hands out Random objects taken from a LocalSupplier created with argument 4, cast on each
 * getRandom call.
 */
package com.melriza.socialname.Utils;

import java.util.Random;

public final class RandomProvider extends AbstractRandom {
    public final LocalSupplier randomPool = new LocalSupplier(4);

    @Override
    public final Random getRandom() {
        Object random = this.randomPool.get();
        return (Random) random;
    }
}
