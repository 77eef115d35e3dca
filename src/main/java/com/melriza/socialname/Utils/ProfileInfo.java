package com.melriza.socialname.Utils;

/** The profile a row shows; userId is empty when the row has no user to open. */
public final class ProfileInfo {
    public String userId = "";
}
