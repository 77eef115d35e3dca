/*
 * Acts as a Parcelable creator whose kind picks the type it builds, and both methods switch on
 * that same kind.
 */
package com.melriza.socialname.Utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a parcelled value; kind 16 is a NamedValue.
 */
public final class NamedValueCreator implements Parcelable.Creator {
    public final int kind;

    public NamedValueCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Every kind other than 16 throws IllegalStateException here and in newArray, so this
        // creator only works with kind 16.
        switch (kind) {
            case 16:
                return new NamedValue(in);
            default:
                throw new IllegalStateException("no parcel kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 16:
                return new NamedValue[size];
            default:
                throw new IllegalStateException("no parcel kind " + kind);
        }
    }
}
