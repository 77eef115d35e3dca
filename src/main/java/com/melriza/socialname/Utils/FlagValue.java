/*
 * Holds one int, set once at construction; the class adds no checks or behavior.
 */
package com.melriza.socialname.Utils;

/**
 * A single-bit flag.
 */
public final class FlagValue {
    public final int value;

    public FlagValue(int value) {
        this.value = value;
    }
}
