/*
 * Orders ScoredEntry objects by ascending score with Float.compare, so NaN sorts last and -0.0
 * sorts before 0.0.
 */
package com.melriza.socialname.Utils;

import java.io.Serializable;
import java.util.Comparator;

public final class FloatScoreComparator implements Serializable, Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ScoredEntry left = (ScoredEntry) first;
        ScoredEntry right = (ScoredEntry) second;
        return Float.compare(left.score, right.score);
    }
}
