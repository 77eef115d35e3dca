package com.melriza.socialname.Utils;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A thin divider between the rows of a vertical list.
 */
public final class ItemDecorationHelper extends DividerItemDecoration {
    public ItemDecorationHelper(Context context) {
        super(context, VERTICAL);
    }
}
