package com.melriza.socialname.Utils;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view group a GhostViewHolder is added to.
 */
public class GhostContainer extends FrameLayout {
    public GhostContainer(Context context) {
        super(context);
    }
}
