/*
 * Handles the post page's back, like and options taps for the page's post. A like changes the
 * PostData and the icon before AlterUploader sends it, so the page shows it at once. The options
 * tap stores the post in PostState.posts under a time key. For an own post it also fills
 * FriendsState.optionItems, then posts ShowOptionSheet with that key.
 */
package com.melriza.socialname.Utils;

import android.widget.Toast;

import java.util.ArrayList;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.PostItem.PostItemActivity;

/**
 * Taps on the post page: 0 back, 1 like (once), 2 the options of an own post.
 */
public final class PostItemToggleAction implements ClickAction2 {
    public final PostItemActivity activity;
    public final int kind;

    public PostItemToggleAction(PostItemActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        PostData post = activity.postData;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Once liked, a tap only shows a toast, so likeCount goes up at most once for a
                // post marked liked.
                if (post.liked) {
                    Toast.makeText(activity, "您已经点了", Toast.LENGTH_SHORT).show();
                    return;
                }
                post.liked = true;
                post.likeCount++;
                activity.likeIcon.setBackground(activity.getDrawable(R.drawable.icon_like_do));
                AlterUploader.likePost(post.openId, String.valueOf(post.postId));
                return;
            default: {
                long key = System.currentTimeMillis();
                PostState.posts.put(key, post);
                if (post.allowAction) {
                    // Each tap builds a fresh list. Every option gets an ActionListener and an
                    // ActionCallback with the same index: 0 edit text, 1 edit tag, 2 pin toggle, 3
                    // delete.
                    FriendsState.optionItems = new ArrayList<>();
                    FriendsState.optionItems.add(new OptionItem("编辑文字", R.drawable.icon_post_option_edit, new ActionListener(post, 0), new ActionCallback(post, 0)));
                    FriendsState.optionItems.add(new OptionItem("编辑标签", R.drawable.icon_post_option_tag, new ActionListener(post, 1), new ActionCallback(post, 1)));
                    // The label follows the current pinned flag, so this one slot either pins or
                    // unpins.
                    FriendsState.optionItems.add(new OptionItem(post.pinned ? "取消置顶" : "置顶", R.drawable.icon_post_option_uptop, new ActionListener(post, 2), new ActionCallback(post, 2)));
                    FriendsState.optionItems.add(new OptionItem("删除", R.drawable.icon_post_option_del, new ActionListener(post, 3), new ActionCallback(post, 3)));
                }
                EventBusManager.getDefault().post(new MessageEvent(EventType.ShowOptionSheet, String.valueOf(key)));
            }
        }
    }
}
