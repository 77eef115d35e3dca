package com.melriza.socialname.Utils;

import androidx.viewpager2.widget.ViewPager2;

/**
 * A ViewPager2 page change callback held in a composite callback's list.
 */
public abstract class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
}
