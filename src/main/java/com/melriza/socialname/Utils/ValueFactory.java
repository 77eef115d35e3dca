package com.melriza.socialname.Utils;

/**
 * Produces a value on request.
 */
public interface ValueFactory {
    Object get();
}
