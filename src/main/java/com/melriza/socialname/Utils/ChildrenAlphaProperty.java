/*
 * Provides an animatable "childrenAlpha" property for a ViewGroup. It keeps one alpha value in a
 * view tag and copies it onto each child; get reports 1.0 until set has stored a value.
 */
package com.melriza.socialname.Utils;

import android.util.Property;
import android.view.ViewGroup;

import com.melriza.socialname.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty INSTANCE = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override  
    public final Object get(Object obj) {
        Float f = (Float) ((ViewGroup) obj).getTag(R.id.mtrl_internal_children_alpha_tag);
        return f == null ? Float.valueOf(1.0f) : f;
    }

    @Override  
    public final void set(Object obj, Object obj2) {
        ViewGroup viewGroup = (ViewGroup) obj;
        float floatValue = ((Float) obj2).floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only the children present at this moment are updated; views added later keep their
            // own alpha.
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
