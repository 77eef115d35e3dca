package com.melriza.socialname.Utils;

/**
 * The value half of a bound item; declares no members.
 */
public interface ItemValue {
}
