package com.melriza.socialname.Utils;

/**
 * An extra a filter matches against; declares no members.
 */
public interface Extra {
}
