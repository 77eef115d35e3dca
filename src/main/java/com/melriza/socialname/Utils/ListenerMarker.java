/*
 * Declares an interface with no methods, so implementing it only adds a type.
 */
package com.melriza.socialname.Utils;

public interface ListenerMarker {
}
