package com.melriza.socialname.Utils;

/**
 * The key half of a bound item; declares no members.
 */
public interface ItemKey {
}
