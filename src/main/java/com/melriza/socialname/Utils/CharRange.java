/*
 * Character range printed as start..end; any range whose start is past its end counts as empty.
 */
package com.melriza.socialname.Utils;

/**
 * A range of char values from start to end.
 */
public final class CharRange extends Range{
    public static final int DEFAULT_INDEX = 0;

    static {
        new CharRange();
    }

    @Override
    public String toString() {
        return start + ".." + end;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CharRange)) return false;
        // All empty ranges are equal whatever their bounds, e.g. 5..2 equals 9..1.
        if (start > end && ((CharRange) other).start > ((CharRange) other).end) return true;
        return start == ((CharRange) other).start && end == ((CharRange) other).end;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1 to match equals; otherwise 2..5 gives 31*2+5 = 67.
        return start > end ? -1 : 31 * start + end;
    }
}
