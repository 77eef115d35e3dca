package com.melriza.socialname.Utils;

import java.util.Random;

/**
 * A per-thread value; kind 4 gives each thread its own Random.
 */
public final class LocalSupplier extends ThreadLocal<Object> {
    public final int kind;

    public LocalSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        switch (kind) {
            case 4:
                return new Random();
            default:
                return null;
        }
    }
}
