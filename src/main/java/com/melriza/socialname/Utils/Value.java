package com.melriza.socialname.Utils;

/**
 * A value a ValueTransform works on; declares no members.
 */
public interface Value {
}
