/*
 * Declares an empty marker interface with no methods for implementers to provide.
 */
package com.melriza.socialname.Utils;

public interface ActionMarker {
}
