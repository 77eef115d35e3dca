package com.melriza.socialname.Utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melriza.socialname.UI.Story.StoryActivity;
import com.melriza.socialname.UI.Support.MultiPic.MultiPicActivity;

import java.util.List;

/**
 * ViewPager2 pages of an activity: either the given fragments (tabs), or one PicFragment per
 * PicItem of a story (mode 1, StoryActivity.entries) or of the picture viewer (mode 2,
 * MultiPicActivity.items).
 */
public final class PicPagerAdapter extends FragmentStateAdapter {
    public final List fragments;
    public final List pics;

    public PicPagerAdapter(FragmentActivity activity, List fragments) {
        super(activity);
        this.fragments = fragments;
        this.pics = null;
    }

    public PicPagerAdapter(FragmentActivity activity, Object owner, int mode) {
        super(activity);
        this.fragments = null;
        this.pics = mode == 1 ? ((StoryActivity) owner).entries : ((MultiPicActivity) owner).items;
    }

    @Override
    public final int getItemCount() {
        return fragments != null ? fragments.size() : pics.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        if (fragments != null) {
            return (Fragment) fragments.get(position);
        }
        return PicFragment.of((PicItem) pics.get(position));
    }
}
