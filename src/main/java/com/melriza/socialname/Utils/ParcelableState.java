/*
 * Saved state of a position, an offset and an enabled flag. It is written to a Parcel as three
 * ints and read back in the same order, and the copy constructor duplicates another state field by
 * field.
 */
package com.melriza.socialname.Utils;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState implements Parcelable {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new StateCreator(19);

    public int position;
    public int offset;
    public boolean enabled;

    public ParcelableState(Parcel parcel) {
        this.position = parcel.readInt();
        this.offset = parcel.readInt();
        // The flag is stored as 1 or 0; any value other than 1 reads back as false.
        this.enabled = parcel.readInt() == 1;
    }

    public ParcelableState(ParcelableState parcelableState) {
        this.position = parcelableState.position;
        this.offset = parcelableState.offset;
        this.enabled = parcelableState.enabled;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written in the exact order the Parcel constructor reads them, so changing
        // either order corrupts restored state.
        parcel.writeInt(this.position);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.enabled ? 1 : 0);
    }
}
