/*
 * Defines a test that accepts or rejects a pair of lists together.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;

public interface DualListPredicate {
    boolean accept(ArrayList first, ArrayList second);
}
