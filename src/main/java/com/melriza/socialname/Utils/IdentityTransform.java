/*
 * A value transform that returns its argument itself, unchanged.
 */
package com.melriza.socialname.Utils;

public final class IdentityTransform implements ValueTransform {
    @Override
    public final Value transform(Value value) {
        return value;
    }
}
