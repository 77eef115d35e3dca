package com.melriza.socialname.Utils;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds ghost views drawn over a container; refCount counts the views that still use it.
 */
public class GhostViewHolder extends FrameLayout {
    public int refCount;

    public GhostViewHolder(Context context) {
        super(context);
    }
}
