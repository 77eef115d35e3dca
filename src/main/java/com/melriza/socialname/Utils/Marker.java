/*
 * Declares an empty interface with no methods.
 */
package com.melriza.socialname.Utils;

public interface Marker {
}
