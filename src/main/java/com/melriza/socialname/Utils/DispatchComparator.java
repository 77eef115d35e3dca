package com.melriza.socialname.Utils;

import java.util.Comparator;

/**
 * Orders a list; mode picks the order. 10: the replies of a post, oldest first.
 */
public final class DispatchComparator implements Comparator<Object> {
    public final int mode;
    public final Object owner;

    public DispatchComparator(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((Reply) a).time, ((Reply) b).time);
    }
}
