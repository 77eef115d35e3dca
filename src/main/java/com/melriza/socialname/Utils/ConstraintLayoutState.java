/*
 * Reads the attributes of one layout-variant XML element into size bounds and a layout id. When
 * that id names a layout resource, it inflates the layout and passes it to ConstraintSetApplier.
 * NaN and -1 mean the attribute was absent.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintLayoutState {
    public float threshold = Float.NaN;
    public float minSize = Float.NaN;
    public float maxSize = Float.NaN;
    public float preferredSize = Float.NaN;
    public int layoutId = -1;

    public ConstraintLayoutState(Context context, XmlResourceParser xmlResourceParser) {
        // Attributes are matched by their position in StyleableAttrs.layoutVariant. Positions 0 to
        // 4 map to layout id, preferred, min, max and threshold.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.layoutVariant);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                int previousLayoutId = this.layoutId;
                // If the attribute holds no resource, the previous value (-1) is kept.
                this.layoutId = obtainStyledAttributes.getResourceId(index, previousLayoutId);
                String resourceTypeName = context.getResources().getResourceTypeName(this.layoutId);
                context.getResources().getResourceName(this.layoutId);
                if ("layout".equals(resourceTypeName)) {
                    // The layout is inflated with no parent. The cast throws ClassCastException
                    // unless its root is a ConstraintLayout.
                    new ConstraintSetApplier().apply((ConstraintLayout) LayoutInflater.from(context).inflate(this.layoutId, null));
                }
            } else if (index == 1) {
                // getDimension converts units to pixels using the display metrics.
                this.preferredSize = obtainStyledAttributes.getDimension(index, this.preferredSize);
            } else if (index == 2) {
                this.minSize = obtainStyledAttributes.getDimension(index, this.minSize);
            } else if (index == 3) {
                this.maxSize = obtainStyledAttributes.getDimension(index, this.maxSize);
            } else if (index == 4) {
                this.threshold = obtainStyledAttributes.getDimension(index, this.threshold);
            } else {
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        // The TypedArray must not be read after this call.
        obtainStyledAttributes.recycle();
    }
}
