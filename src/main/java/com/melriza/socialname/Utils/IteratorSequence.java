package com.melriza.socialname.Utils;

import java.util.Iterator;

/**
 * The values of one iterator; every call to iterator() returns that same iterator.
 */
public final class IteratorSequence implements Sequence {
    public final Iterator source;

    public IteratorSequence(Iterator source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source;
    }
}
