/*
 * One shared empty instance; the private constructor allows no other.
 */
package com.melriza.socialname.Utils;

/**
 * The empty extras, shared.
 */
public final class ExtrasDefaults extends ExtrasBase {
    public static final ExtrasDefaults INSTANCE = new ExtrasDefaults();

    private ExtrasDefaults() {
    }
}
