package com.melriza.socialname.Utils;

/**
 * A kind of media a selection can accept; declares no members.
 */
public interface MediaType {
}
