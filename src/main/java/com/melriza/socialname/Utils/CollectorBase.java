package com.melriza.socialname.Utils;

import java.util.function.Consumer;

/**
 * Base of collectors that take consumers; the base keeps nothing, subclasses keep what they need.
 */
public abstract class CollectorBase {
    public void collect(Consumer item) {
    }
}
