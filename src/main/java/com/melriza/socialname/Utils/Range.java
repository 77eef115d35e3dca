package com.melriza.socialname.Utils;

/**
 * A closed range of chars from start to end; empty when start is greater than end.
 */
public abstract class Range {
    public final char start;
    public final char end;

    /** The empty range 1..0. */
    public Range() {
        this((char) 1, (char) 0);
    }

    public Range(char start, char end) {
        this.start = start;
        this.end = end;
    }

    public boolean isEmpty() {
        return start > end;
    }
}
