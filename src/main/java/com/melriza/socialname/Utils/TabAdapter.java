package com.melriza.socialname.Utils;

import androidx.viewpager2.widget.ViewPager2;

import com.melriza.socialname.UI.Askbox.AskBoxActivity;
import com.melriza.socialname.UI.Profile.ProfileActivity;
import com.melriza.socialname.UI.Support.PostAction.PostActionPopup;

import java.util.List;

/**
 * The titles a TabNavigator shows, and the pager its taps turn (MagicIndicator's
 * CommonNavigatorAdapter); mode picks the screen: 0 the ask box, 1 a profile's post tabs, 2 the
 * post action popup.
 */
public final class TabAdapter {
    public final int mode;
    public final Object owner;

    public TabAdapter(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    public int getCount() {
        switch (mode) {
            case 0:
                return ((AskBoxActivity) owner).tabTitles.length;
            case 1:
                return ((ProfileActivity) owner).tabs.size();
            default:
                return ((PostActionPopup) owner).tabTitles.length;
        }
    }

    public String getTitle(int index) {
        switch (mode) {
            case 0:
                return ((AskBoxActivity) owner).tabTitles[index];
            case 1:
                return String.valueOf(((List) ((ProfileActivity) owner).tabs).get(index));
            default:
                return ((PostActionPopup) owner).tabTitles[index];
        }
    }

    /** A tap on a title shows its page. */
    public void onTabClick(int index) {
        ViewPager2 pager;
        switch (mode) {
            case 0:
                pager = ((AskBoxActivity) owner).viewPager;
                break;
            case 1:
                pager = ((ProfileActivity) owner).viewPager;
                break;
            default:
                pager = ((PostActionPopup) owner).pager;
                break;
        }
        pager.setCurrentItem(index);
    }
}
