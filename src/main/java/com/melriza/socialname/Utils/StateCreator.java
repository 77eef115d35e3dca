/*
 * Acts as the Parcelable creator for a given kind: createFromParcel and newArray both switch on
 * that same kind, so one instance builds ParcelableState objects and arrays for kind 19.
 */
package com.melriza.socialname.Utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a parcelled state; kind 19 is a ParcelableState.
 */
public final class StateCreator implements Parcelable.Creator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 19:
                return new ParcelableState(in);
            default:
                // Any other kind throws IllegalStateException instead of returning null, so a
                // creator made with an unknown kind fails on its first use.
                throw new IllegalStateException("no parcel kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 19:
                return new ParcelableState[size];
            default:
                throw new IllegalStateException("no parcel kind " + kind);
        }
    }
}
