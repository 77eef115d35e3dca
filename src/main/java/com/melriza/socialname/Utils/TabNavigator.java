package com.melriza.socialname.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.socialname.R;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * The tab strip a MagicIndicator shows (MagicIndicator's CommonNavigator): one title per page of
 * the adapter, the current one highlighted; a tap on a title turns the pager to its page. Page
 * events come from PageChangeDispatcher 5.
 */
public final class TabNavigator extends HorizontalScrollView implements IPagerNavigator {
    /** What the pager is doing (ViewPager2's SCROLL_STATE_*), as last reported. */
    public static final class NavigatorHelper {
        public int scrollState;
        public int selected;
    }

    public TabAdapter adapter;
    public final NavigatorHelper navigatorHelper = new NavigatorHelper();
    private final LinearLayout titles;
    private boolean adjustMode;

    public TabNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.HORIZONTAL);
        titles.setGravity(Gravity.CENTER_VERTICAL);
        addView(titles, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** With adjust mode on, the titles share the strip's width instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        setFillViewport(adjustMode);
        if (adapter != null) {
            buildTitles();
        }
    }

    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        buildTitles();
    }

    private void buildTitles() {
        titles.removeAllViews();
        titles.getLayoutParams().width = adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getTitle(i));
            title.setTextSize(15);
            title.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            title.setPadding(padding, 0, padding, 0);
            final int index = i;
            title.setOnClickListener(view -> adapter.onTabClick(index));
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titles.addView(title, params);
        }
        onPageSelected(Math.min(navigatorHelper.selected, Math.max(0, adapter.getCount() - 1)));
    }

    public int getTitleCount() {
        return titles.getChildCount();
    }

    public TextView getTitleView(int index) {
        return (TextView) titles.getChildAt(index);
    }

    public void onPageSelected(int position) {
        navigatorHelper.selected = position;
        for (int i = 0; i < titles.getChildCount(); i++) {
            TextView title = (TextView) titles.getChildAt(i);
            title.setTextColor(getContext().getColor(i == position ? R.color.base_blue : R.color.darkgray));
        }
        View current = titles.getChildAt(position);
        if (current != null && !adjustMode) {
            smoothScrollTo(Math.max(0, current.getLeft() - (getWidth() - current.getWidth()) / 2), 0);
        }
    }

    /** The strip has no moving marker, so only the final page (onPageSelected) shows. */
    public void onPageScrolled(int position, float positionOffset) {
    }
}
