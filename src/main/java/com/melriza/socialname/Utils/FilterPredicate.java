package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelHomeActivity;
import com.melriza.socialname.UI.Channel.ChannelUserProfileActivity;
import com.melriza.socialname.UI.Channel.Home;

import java.util.function.Predicate;

/**
 * Picks the list entries to remove; mode picks the list, owner its screen. 0: the channel home's
 * post being deleted; 1: the member profile's post being deleted; 2: the channels feed's post
 * being deleted; 3: the selected openid equal to the event's data (owner is the MessageEvent).
 */
public final class FilterPredicate implements Predicate<Object> {
    public final int mode;
    public final Object owner;

    public FilterPredicate(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public boolean test(Object item) {
        switch (mode) {
            case 0: {
                ChannelPost pending = ((ChannelHomeActivity) owner).pendingPost;
                return pending != null && ((ChannelPost) item).pid == pending.pid;
            }
            case 1:
                return item == ((ChannelUserProfileActivity) owner).postTobeDeleted;
            case 2: {
                ChannelPost pending = ((Home) owner).pendingPost;
                return pending != null && ((ChannelPost) item).pid == pending.pid;
            }
            default:
                return item.equals(((MessageEvent) owner).data);
        }
    }
}
