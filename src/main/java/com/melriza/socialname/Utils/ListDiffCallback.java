/*
 * Tells RecyclerView's DiffUtil how two snapshots of a list differ, with mode choosing the element
 * class and the fields that decide identity, content equality and change payload. DiffUtil pairs
 * items with areItemsTheSame, then calls areContentsTheSame on each pair, and calls
 * getChangePayload only for pairs reported as changed. An adapter can use the returned payload to
 * rebind part of a row instead of all of it. Each mode casts elements to its own type, so both
 * lists must hold that type.
 */
package com.melriza.socialname.Utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ListDiffCallback extends DiffUtil.Callback {

    /**
     * Modes 0 to 8 have their own branches; any other value takes the default branches, which
     * compare items as Reply by id.
     */
    public final int mode;
    public final List newList;
    public final List oldList;

    public ListDiffCallback(List oldList, List newList, int mode) {
        super();
        this.mode = mode;
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        int mode = this.mode;
        return switch (mode) {
            // Most modes return false, so every paired item counts as changed and DiffUtil asks
            // getChangePayload for a payload.
            case 0 -> false;
            case 1 -> false;
            case 2 -> false;
            case 3 -> false;
            // Mode 4 counts contents as the same only when signature, avatar, coverImage and name
            // all match by equals.
            case 4 -> !((FriendInfo) this.oldList.get(oldPosition)).signature.equals(((FriendInfo) this.newList.get(newPosition)).signature) || !((FriendInfo) this.oldList.get(oldPosition)).avatar.equals(((FriendInfo) this.newList.get(newPosition)).avatar) || !((FriendInfo) this.oldList.get(oldPosition)).coverImage.equals(((FriendInfo) this.newList.get(newPosition)).coverImage) || !((FriendInfo) this.oldList.get(oldPosition)).name.equals(((FriendInfo) this.newList.get(newPosition)).name) ? false : true;
            case 5 -> false;
            case 6 -> false;
            // Mode 7 returns true, so paired Bingo items are never reported as changed.
            case 7 -> true;
            case 8 -> false;
            default -> false;
        };
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                return ((ItemListener) this.oldList.get(oldPosition)).id != ((ItemListener) this.newList.get(newPosition)).id ? false : true;
            case 1:
                // Mode 1 keys items by timestamp, so two entries with the same timestamp pair up
                // as one item.
                return ((CountAndTimestamp) this.oldList.get(oldPosition)).timestamp() != ((CountAndTimestamp) this.newList.get(newPosition)).timestamp() ? false : true;
            case 2:
                return ((CommentInfo) this.oldList.get(oldPosition)).commentId != ((CommentInfo) this.newList.get(newPosition)).commentId ? false : true;
            case 3:
                return ((LogItem) this.oldList.get(oldPosition)).id != ((LogItem) this.newList.get(newPosition)).id ? false : true;
            case 4:
                // Modes 4 and 5 compare their keys with equals rather than by reference.
                return ((FriendInfo) this.oldList.get(oldPosition)).id.equals(((FriendInfo) this.newList.get(newPosition)).id);
            case 5:
                return ((UserFriendUpdate) this.oldList.get(oldPosition)).openid.equals(((UserFriendUpdate) this.newList.get(newPosition)).openid);
            case 6:
                return ((PostData) this.oldList.get(oldPosition)).postId != ((PostData) this.newList.get(newPosition)).postId ? false : true;
            case 7:
                return ((Bingo) this.oldList.get(oldPosition)).id != ((Bingo) this.newList.get(newPosition)).id ? false : true;
            default:
                return ((Reply) this.oldList.get(oldPosition)).id != ((Reply) this.newList.get(newPosition)).id ? false : true;
        }
    }

    @Override
    public final Object getChangePayload(int oldPosition, int newPosition) {
        int mode = this.mode;
        // TimeMode.Time is returned for mode 0, for mode 1 when no checked field differs, for mode
        // 2 when status and shown match, for mode 6 when the posts are equal, and for mode 8.
        TimeMode payload = TimeMode.Time;
        switch (mode) {
            case 0:
            	break;
            case 1:
            // In this labelled block, any break differs jumps past it to return null, which asks
            // for a full rebind. The plain break at the end leaves the switch and returns the Time
            // payload.
            differs:
            {
                // Fields are compared only when both items have count 1. Otherwise the block ends
                // normally and null is returned.
                if (((CountAndTimestamp) this.oldList.get(oldPosition)).count() == 1
                        && ((CountAndTimestamp) this.newList.get(newPosition)).count() == 1) {
                    ChannelPost cp1 = (ChannelPost) this.oldList.get(oldPosition);
                    ChannelPost cp2 = (ChannelPost) this.newList.get(newPosition);
                    if (cp1.shared != cp2.shared) break differs;
                    if (!cp1.avatar.equals(cp2.avatar)) break differs;
                    if (!cp1.nickname.equals(cp2.nickname)) break differs;
                    if(!cp1.content.equals(cp2.content)) break differs;
                    if(cp1.reacts.size() != cp2.reacts.size()) break differs;
                    if(cp1.status != cp2.status) break differs;

                    // Reaction counts are matched by type. Old counts fill a map keyed by type,
                    // and each new reaction must find the same count. Example: old {like:3}
                    // against new {like:3} passes, while new {like:4} or {wow:3} breaks out.
                    HashMap<Object, Integer> map = new HashMap<>();
                    for(Reaction m : (ArrayList<Reaction>) cp1.reacts) map.put(m.type, m.count);
                    for(Reaction m : (ArrayList<Reaction>) cp2.reacts) {
                        Integer count = map.get(m.type);
                        if(count != null && count == m.count) continue;
                        break differs;
                    }
                    // myReacts are compared by size only, not by their contents.
                    if(cp1.myReacts.size() != cp2.myReacts.size()) break differs;
                    if(cp1.replyNum != cp2.replyNum) break differs;
                    break;
                }
            }
                return null;
            case 2:
                // A change in status or shown returns null, asking for a full rebind.
                if (((CommentInfo) this.oldList.get(oldPosition)).status != ((CommentInfo) this.newList.get(newPosition)).status) return null;
                if (((CommentInfo) this.oldList.get(oldPosition)).shown != ((CommentInfo) this.newList.get(newPosition)).shown) return null;
                return payload;
            case 3:
                return null;
            case 4:
                return null;
            case 5:
                // Mode 5 never returns null: New when the items are unequal, Normal when they are
                // equal.
                return !((UserFriendUpdate) this.oldList.get(oldPosition)).equals(this.newList.get(newPosition)) ?
                        FriendPayload.New : FriendPayload.Normal;
            case 6:
                // Equal posts break to the shared Time payload, and any difference returns null.
                if (((PostData) this.oldList.get(oldPosition)).equals(this.newList.get(newPosition))) break;
                return null;
            case 7:
                return null;
            case 8:
                return TimeMode.Time;
            default:
                return null;
        }
        return payload;
    }

    /**
     * Every mode returns the plain size of the new list, so the result does not depend on mode.
     */
    public final int getNewListSize() {
        int i = this.mode;
        return switch (i) {
            case 0 -> this.newList.size();
            case 1 -> this.newList.size();
            case 2 -> this.newList.size();
            case 3 -> this.newList.size();
            case 4 -> this.newList.size();
            case 5 -> this.newList.size();
            case 6 -> this.newList.size();
            case 7 -> this.newList.size();
            default -> this.newList.size();
        };
    }

    /**
     * Likewise, every mode returns the old list's size.
     */
    public final int getOldListSize() {
        int i = this.mode;
        return switch (i) {
            case 0 -> this.oldList.size();
            case 1 -> this.oldList.size();
            case 2 -> this.oldList.size();
            case 3 -> this.oldList.size();
            case 4 -> this.oldList.size();
            case 5 -> this.oldList.size();
            case 6 -> this.oldList.size();
            case 7 -> this.oldList.size();
            default -> this.oldList.size();
        };
    }
}
