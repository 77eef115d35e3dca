package com.melriza.socialname.Utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Vertical LinearLayoutManager tied to one ViewPager2, whose offscreen page limit decides how much
 * extra space gets laid out.
 */
public final class PagerLayoutManager extends LinearLayoutManager {
    public final ViewPager2 pager;

    public PagerLayoutManager(ViewPager2 pager) {
        super(/* vertical= */ LinearLayoutManager.VERTICAL);
        this.pager = pager;
    }

    @Override
    public void V(androidx.recyclerview.widget.h recycler, RecyclerState state, AccessibilityNodeInfoWrapper info) {
        super.V(recycler, state, info);
        // Throws NullPointerException when pager.t is null; nothing else is done with it.
        this.pager.t.getClass();
    }

    @Override
    public boolean i0(androidx.recyclerview.widget.h recycler, RecyclerState state, int action, Bundle args) {
        this.pager.t.getClass();
        return super.i0(recycler, state, action, args);
    }

    @Override
    public boolean n0(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    @Override
    public void D0(RecyclerState state, int[] extraLayoutSpace) {
        // Reserve extra layout space for the pager's offscreen pages
        int offscreenPageLimit = this.pager.getOffscreenPageLimit();
        // With the default limit, the superclass's extra space is kept unchanged.
        if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            super.D0(state, extraLayoutSpace);
            return;
        }

        int pageSize = this.pager.getPageSize();

        // Both slots get the same amount, limit × page size: a limit of 2 with 1080 px pages gives
        // 2160 on each side.
        extraLayoutSpace[1] = offscreenPageLimit * pageSize;
        extraLayoutSpace[0] = offscreenPageLimit * pageSize;
    }
}
