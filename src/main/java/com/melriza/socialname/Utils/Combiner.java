/*
 * Merges two values into one within a given CombineScope.
 */
package com.melriza.socialname.Utils;

public interface Combiner {
    Object combine(CombineScope scope, Object first, Object second);
}
