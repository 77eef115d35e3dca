package com.melriza.socialname.Utils;

/**
 * Turns one value into another.
 */
public interface ValueTransform {
    Value transform(Value value);
}
