package com.melriza.socialname.Utils;

/**
 * Takes one value to act on.
 */
public interface ValueConsumer {
    void apply(Object value);
}
