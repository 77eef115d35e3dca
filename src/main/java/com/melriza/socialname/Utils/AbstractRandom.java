package com.melriza.socialname.Utils;

import java.util.Random;

/**
 * A source of random numbers backed by a java.util.Random that the subclass supplies.
 */
public abstract class AbstractRandom {
    public abstract Random getRandom();
}
