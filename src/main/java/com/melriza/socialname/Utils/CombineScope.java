package com.melriza.socialname.Utils;

/**
 * The scope a Combiner works in; declares no members.
 */
public interface CombineScope {
}
