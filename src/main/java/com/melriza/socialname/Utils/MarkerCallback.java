/*
 * Empty interface with no methods; implementing it only marks a type.
 */
package com.melriza.socialname.Utils;

public interface MarkerCallback {
}
