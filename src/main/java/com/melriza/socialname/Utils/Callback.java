package com.melriza.socialname.Utils;

/**
 * Marker type for callbacks; declares no members.
 */
public interface Callback {
}
