/*
 * Wraps a Bundle so it can sit inside other Parcelable data: writeToParcel writes the bundle and
 * the Parcel constructor reads it back.
 */
package com.melriza.socialname.Utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Utility class to let you put a Bundle into a Parcelable data structure */
public final class ParcelableBundle implements Parcelable {
    public final Bundle bundle;

    public ParcelableBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public ParcelableBundle(Parcel in, ClassLoader classLoader) {
        this.bundle = in.readBundle();
        // readBundle returns null when a null bundle was written, so the class loader is set only
        // on a real bundle, letting custom Parcelables inside it be unmarshalled.
        if (classLoader != null && this.bundle != null) {
            this.bundle.setClassLoader(classLoader);
        }
    }

    public static final Creator<ParcelableBundle> CREATOR = new ParcelCreator(3);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }
}
