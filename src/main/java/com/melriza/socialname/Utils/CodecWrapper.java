package com.melriza.socialname.Utils;

/**
 * Wraps a codec; declares no members.
 */
public interface CodecWrapper {
}
