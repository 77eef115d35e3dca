/*
 * Holds one NonNullExtras given at construction and returns it from getResult; isReady always
 * reports false and toString uses Object's default form.
 */
package com.melriza.socialname.Utils;

public final class FixedResultHolder implements ArgsProvider {
    public final NonNullExtras result;

    public FixedResultHolder(NonNullExtras nonNullExtras) {
        this.result = nonNullExtras;
    }

    public final boolean isReady() {
        return false;
    }

    public final NonNullExtras getResult() {
        return this.result;
    }

    public final String toString() {
        return super.toString();
    }
}
