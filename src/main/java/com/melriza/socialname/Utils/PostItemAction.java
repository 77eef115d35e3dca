/*
 * Turns a tap on the post page into a step for the post the page shows. Most cases post a
 * MessageEvent on the shared event bus for another screen to handle; the tag case calls
 * UserTagActivity directly. The action sheet and the picture viewer read their input from
 * PostState static fields, so those fields are set before the event goes out.
 */
package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.PostItem.PostItemActivity;
import com.melriza.socialname.UI.Tag.UserTagActivity;

/**
 * Taps on the post page: 0 the author's profile, 1 the author's posts under the post's tag,
 * 2 the post's replies (its action sheet), 3 its pictures full screen at the page shown.
 */
public final class PostItemAction implements ClickAction2 {
    public final PostItemActivity activity;
    public final int kind;

    public PostItemAction(PostItemActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        // postData is read at tap time, so each action uses the post the page holds at that
        // moment.
        PostData post = activity.postData;
        switch (kind) {
            case 0:
                EventBusManager.getDefault().post(new MessageEvent(EventType.ShowProfile, post.openId));
                return;
            case 1:
                UserTagActivity.show(post.openId, post.tagId, post.tagName);
                return;
            case 2: {
                // The current time in milliseconds is the key the sheet uses to find its post, and
                // it is sent as text in the event.
                Long key = System.currentTimeMillis();
                PostState.posts.put(key, post);
                EventBusManager.getDefault().post(new MessageEvent(EventType.ShowActionSheet, String.valueOf(key)));
                return;
            }
            default:
                PostState.picPaths = post.pics.toArray(new String[0]);
                // The pager's current page indexes post.pics, so page 2 opens the viewer at
                // pics.get(2).
                PostState.selectedPic = post.pics.get(activity.picsPager.getCurrentItem());
                PostState.viewPager = activity.picsPager;
                EventBusManager.getDefault().post(new MessageEvent(EventType.ShowMultiPic));
        }
    }
}
