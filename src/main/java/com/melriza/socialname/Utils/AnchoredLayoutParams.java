/*
 * Margin layout parameters that carry two extra public fields, an anchor view id and an anchor
 * gravity, which callers set after construction; every constructor only hands its arguments to the
 * matching MarginLayoutParams constructor.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class AnchoredLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Starts at -1 until a caller assigns an id.
     */
    public int anchorId = -1;
    public int anchorGravity = 0;

    /**
     * Reads width, height and margins from the XML attributes.
     */
    public AnchoredLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnchoredLayoutParams(int width, int height) {
        super(width, height);
    }

    public AnchoredLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public AnchoredLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
