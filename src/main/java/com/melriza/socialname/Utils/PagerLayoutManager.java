/*
 * Lays out ViewPager2 pages in a vertical, non-reversed list and reads the pager's offscreen page
 * limit to keep neighbouring pages laid out. It also refuses child rectangle requests, so a child
 * asking to be shown does not scroll the list.
 */
package com.melriza.socialname.Utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final ViewPager2 pager;

    public PagerLayoutManager(ViewPager2 pager) {
        super(pager.getContext(), /* vertical= */ LinearLayoutManager.VERTICAL, false);
        this.pager = pager;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(recycler, state, info);
        // Throws NullPointerException when pager is null; nothing else is done with it.
        this.pager.getClass();
    }

    @Override
    public boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action, Bundle args) {
        this.pager.getClass();
        return super.performAccessibilityAction(recycler, state, action, args);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Returning false reports that no scroll happened, so pages change through the pager
        // rather than when a child asks to be brought on screen.
        return false;
    }

    @Override
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // Reserve extra layout space for the pager's offscreen pages
        int offscreenPageLimit = this.pager.getOffscreenPageLimit();
        // With the default limit, the base class decides the extra space.
        if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            return;
        }

        int pageSize = LayoutUtils.pageSize(this.pager);

        // Both ends get the same extra space. A limit of 2 with a page size of 900 px reserves
        // 1800 px before and after.
        extraLayoutSpace[1] = offscreenPageLimit * pageSize;
        extraLayoutSpace[0] = offscreenPageLimit * pageSize;
    }
}
