package com.melriza.socialname.Utils;

/**
 * The value a finished piece of work hands on; declares no members.
 */
public interface Result {
}
