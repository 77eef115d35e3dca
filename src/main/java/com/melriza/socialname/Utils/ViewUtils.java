package com.melriza.socialname.Utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Inflates layout with the context of contextView, into root when attach is true. */
    public static View inflate(View contextView, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(contextView.getContext()).inflate(layout, root, attach);
    }
}
