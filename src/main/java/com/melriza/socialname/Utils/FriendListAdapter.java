package com.melriza.socialname.Utils;

/** Visibility (View.VISIBLE, GONE...) of the friend list's status line, set when a row opens a profile. */
public final class FriendListAdapter {
    public static int statusVisibility;

    private FriendListAdapter() {
    }

    public static void setStatusVisibility(int visibility) {
        statusVisibility = visibility;
    }
}
