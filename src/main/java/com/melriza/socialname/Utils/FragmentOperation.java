package com.melriza.socialname.Utils;

import androidx.fragment.app.Fragment;

/**
 * A pending change to a fragment's view, such as adding or removing it.
 */
public class FragmentOperation {
    public final Fragment fragment;

    public FragmentOperation(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String toString() {
        return "Operation {" + Integer.toHexString(System.identityHashCode(this)) + "} {fragment = " + fragment + "}";
    }
}
