/*
 * Holds a shared full-size layout-parameter object with zero margins, and a recursive check for
 * layout transitions still in progress anywhere in a view tree.
 */
package com.melriza.socialname.Utils;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class LayoutTransitionUtils {
    /**
     * Width and height of -1 are MATCH_PARENT. This one mutable instance is shared, so changing it
     * affects every place that uses it.
     */
    public static final ViewGroup.MarginLayoutParams EMPTY_MARGINS;

    static {
        (EMPTY_MARGINS = new ViewGroup.MarginLayoutParams(-1, -1)).setMargins(0, 0, 0, 0);
    }

    /**
     * Searches depth-first and returns true at the first ViewGroup whose LayoutTransition is
     * changing layout. Views that are not groups, and trees without such a transition, give false.
     */
    public static boolean hasRunningTransition(final View view) {
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            final LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
                if (hasRunningTransition(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public LayoutTransitionUtils(LinearLayoutManager linearLayoutManager) {
    }
}
