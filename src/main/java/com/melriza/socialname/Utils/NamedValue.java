/*
 * Parcelable pair of a string name and an int value, rebuilt from parcels by a shared creator.
 */
package com.melriza.socialname.Utils;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedValue implements Parcelable
{
    public static final Creator<NamedValue> CREATOR = new NamedValueCreator(16);
    public final String name;
    public final int value;

    public NamedValue(String name, int value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * Reads in the order writeToParcel writes, name then value. Changing one order without the
     * other swaps data between the fields.
     */
    public NamedValue(Parcel in)
    {
        name = in.readString();
        value = in.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeInt(value);
    }
}
