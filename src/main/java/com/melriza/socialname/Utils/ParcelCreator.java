/*
 * Acts as a Parcelable creator that takes a class loader and is selected by kind. The loader-free
 * createFromParcel forwards with a null loader, and newArray switches on the same kind.
 */
package com.melriza.socialname.Utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a parcelled value; kind 3 is a ParcelableBundle, read with the given class loader.
 */
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        // Every kind other than 3 throws IllegalStateException here and in newArray.
        switch (kind) {
            case 3:
                return new ParcelableBundle(in, loader);
            default:
                throw new IllegalStateException("no parcel kind " + kind);
        }
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // The null loader is passed to ParcelableBundle unchanged.
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 3:
                return new ParcelableBundle[size];
            default:
                throw new IllegalStateException("no parcel kind " + kind);
        }
    }
}
