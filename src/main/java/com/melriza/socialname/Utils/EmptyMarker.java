package com.melriza.socialname.Utils;

/**
 * Marker interface without members.
 */
public interface EmptyMarker {
}
