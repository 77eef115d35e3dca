package com.melriza.socialname.Utils;

/**
 * Marker type; declares no members.
 */
public interface ObjectWriter {
}
