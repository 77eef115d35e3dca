package com.melriza.socialname.Utils;

import java.util.Random;

/**
 * A source of random numbers backed by the platform Random the subclass creates on each request.
 */
public abstract class BasePlatformRandom extends AbstractRandom {
    public abstract Random createRandom();

    @Override
    public Random getRandom() {
        return createRandom();
    }
}
