package com.melriza.socialname.Utils;

/** A row showing a profile; a tap opens it (PickerContext's default kind). */
public final class ProfileHolder {
    public ProfileInfo profile;
}
