package com.melriza.socialname.Utils;

/**
 * A processing pipeline; declares no members.
 */
public interface Pipeline {
}
