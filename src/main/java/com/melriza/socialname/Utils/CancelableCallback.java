/*
 * Marker interface that extends Callback and declares no members.
 */
package com.melriza.socialname.Utils;

public interface CancelableCallback extends Callback {
}
