package com.melriza.socialname.Utils;

/**
 * A pager whose scroll ended (DispatchRunnable3 tag 11): it goes back to scroll state 0 (idle) and
 * lays out its pages around the current one.
 */
public interface PagerView {
    void setScrollState(int state);

    void populate();
}
