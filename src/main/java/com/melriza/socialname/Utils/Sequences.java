package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers over sequences.
 */
public final class Sequences {
    private Sequences() {
    }

    /** All values of the sequence, in order, in a new list. */
    public static List<Object> toList(Sequence sequence) {
        ArrayList<Object> list = new ArrayList<>();
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
