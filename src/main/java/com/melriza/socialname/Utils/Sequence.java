package com.melriza.socialname.Utils;

import java.util.Iterator;

/**
 * Values given one at a time by an iterator.
 */
public interface Sequence {
    Iterator iterator();
}
