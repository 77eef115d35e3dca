package com.melriza.socialname.Utils;

import java.util.Comparator;

/**
 * Orders candidate encodings of owner's text (mode 4: Aztec states) by their length in bits.
 */
public final class StateComparator implements Comparator<Object> {
    public final int mode;
    public final Object owner;

    public StateComparator(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((EncodeState) a).bitCount, ((EncodeState) b).bitCount);
    }
}
