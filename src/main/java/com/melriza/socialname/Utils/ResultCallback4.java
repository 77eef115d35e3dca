/*
 * A single-method callback that receives one untyped result object.
 */
package com.melriza.socialname.Utils;

public interface ResultCallback4 {
    void consume(Object obj);
}
