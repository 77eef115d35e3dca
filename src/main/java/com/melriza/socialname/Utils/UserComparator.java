package com.melriza.socialname.Utils;

import java.util.Comparator;

/**
 * Orders friend updates, newest first. Mode 1 (the recent strip) puts updates with new posts
 * ahead of the others.
 */
public final class UserComparator implements Comparator<UserFriendUpdate> {
    public final int mode;

    public UserComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(UserFriendUpdate a, UserFriendUpdate b) {
        if (mode == 1 && (a.newPost > 0) != (b.newPost > 0)) {
            return a.newPost > 0 ? -1 : 1;
        }
        return Long.compare(b.updateTime, a.updateTime);
    }
}
