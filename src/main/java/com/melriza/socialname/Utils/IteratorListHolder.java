/*
 * Builds items once, when the class is initialized: it wraps LayoutUtils' iterator in a sequence,
 * wraps that in a ConstrainedSequence unless it already is one, and collects it into a list.
 */
package com.melriza.socialname.Utils;

import java.util.Iterator;
import java.util.List;

public abstract class  IteratorListHolder {
    public static final List<Object> items;
    static {
        Iterator iterator=LayoutUtils.iterator();
        ArgChecks.checkNotNullParameter(iterator,"<this>");
        Sequence sequence=new IteratorSequence(iterator);
        if(!(sequence instanceof ConstrainedSequence)) sequence=new ConstrainedSequence(sequence);
        items= Sequences.toList(sequence);
    }
}
