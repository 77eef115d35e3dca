/*
 * Holds view properties read from XML attributes, starting at visibility 0, visibilityMode 0,
 * alpha 1 and rotation NaN. applyAttributes overwrites only the values the AttributeSet actually
 * sets.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ViewAttributes {

    public int visibility = 0;

    public int visibilityMode = 0;
    public float alphaValue = 1.0f;
    public float rotation = Float.NaN;

    public final void applyAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.propertySet);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // Only attributes present in the set are visited, so absent ones keep their defaults;
        // indices other than 0, 1, 3 and 4 are ignored.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 1) {
                this.alphaValue = obtainStyledAttributes.getFloat(index, this.alphaValue);
            } else if (index == 0) {
                int i2 = obtainStyledAttributes.getInt(index, this.visibility);
                this.visibility = i2;
                // The raw attribute value is used as an index into visibilityFlags, and only the
                // table entry it selects is kept.
                this.visibility = ConstraintSetApplier.visibilityFlags[i2];
            } else if (index == 4) {
                this.visibilityMode = obtainStyledAttributes.getInt(index, this.visibilityMode);
            } else if (index == 3) {
                this.rotation = obtainStyledAttributes.getFloat(index, this.rotation);
            }
        }
        // The TypedArray is recycled once all values have been read, and it must not be used after
        // this call.
        obtainStyledAttributes.recycle();
    }
}
