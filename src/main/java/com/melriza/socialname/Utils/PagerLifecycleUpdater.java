package com.melriza.socialname.Utils;

/**
 * Library remnant (ViewPager2's fragment lifecycle enforcer): brings the pages' fragments to the
 * lifecycle state of their position.
 */
public interface PagerLifecycleUpdater {
    void update(boolean dataSetChanged);
}
