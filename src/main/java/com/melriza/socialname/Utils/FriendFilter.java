package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Profile.EditTagActivity;

import java.util.function.Predicate;

/**
 * A list filter; mode picks the test. 0 (home screen): a friend update with new posts; 1 (tag
 * manager): the tag whose id the tag manager holds in renameTagId.
 */
public final class FriendFilter implements Predicate<Object> {
    public final Object owner;
    public final int mode;

    public FriendFilter(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public boolean test(Object item) {
        if (mode == 1) {
            return ((SelfContentTag) item).id == Long.parseLong(((EditTagActivity) owner).renameTagId);
        }
        return ((UserFriendUpdate) item).newPost > 0;
    }
}
