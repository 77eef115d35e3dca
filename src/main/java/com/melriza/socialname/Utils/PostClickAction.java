/*
 * Handles taps on a post row's controls. It toggles the text between a folded height and full
 * length, records a like locally before sending it, or puts the post's option entries into shared
 * state and posts an event that asks for the option sheet.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.widget.Toast;

import com.melriza.socialname.R;

import java.util.ArrayList;

public final class PostClickAction implements ClickAction2 {
    public final int kind;
    public final PostViewHolder owner;

    public PostClickAction(PostViewHolder holder, int i) {

        this.kind = i;
        this.owner = holder;
    }

    // kind 0: expand/fold the text, 1: like the post, otherwise: show the options sheet
    @Override
    public final void onClick() {
        int i = this.kind;
        PostViewHolder holder = this.owner;
        switch (i) {
            case 0:
                // The button's current label holds the toggle state: showing the expand text means
                // the body is currently folded.
                if (holder.expandButton.getText().toString().equals(((Context) holder.adapter.context).getString(R.string.expand))) {
                    holder.expandButton.setText(((Context) holder.adapter.context).getString(R.string.fold));
                    holder.contentText.setMaxLines(Integer.MAX_VALUE);
                    holder.contentText.requestLayout();
                    return;
                } else {
                    holder.expandButton.setText(((Context) holder.adapter.context).getString(R.string.expand));
                    // Folding caps the body at eight lines; requestLayout makes the view remeasure
                    // with the new limit.
                    holder.contentText.setMaxLines(8);
                    holder.contentText.requestLayout();
                    return;
                }
            case 1:
                // A post that is already liked only gets a toast, so likeCount rises at most once
                // per post object.
                if (holder.post.liked) {
                    Toast.makeText((Context) holder.adapter.context, "您已经点了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The model and the view are updated before the upload calls are made, so the
                    // new count appears at once.
                    holder.post.liked = true;
                    holder.post.likeCount++;
                    holder.refreshLikeView();
                    AlterUploader.sendLog(16);
                    AlterUploader.likePost(holder.post.openId, String.valueOf(holder.post.postId));
                    return;
                }
            default:
                // The click time is the key under which the post is placed in PostState.posts, and
                // the same value, as a string, is the payload of the ShowOptionSheet event.
                long currentTimeMillis = System.currentTimeMillis();
                PostState.posts.put(Long.valueOf(currentTimeMillis), holder.post);
                // Options are built only for editable posts; other posts get an empty sheet.
                FriendsState.optionItems = new ArrayList();
                if (holder.post.allowAction) {
                    FriendsState.optionItems.add(new OptionItem("编辑文字", R.drawable.icon_post_option_edit, new ActionListener(this, 0), new ActionCallback(this, 0)));
                    FriendsState.optionItems.add(new OptionItem("编辑标签", R.drawable.icon_post_option_tag, new ActionListener(this, 1), new ActionCallback(this, 1)));
                    FriendsState.optionItems.add(new OptionItem(holder.post.pinned ? "取消置顶" : "置顶", R.drawable.icon_post_option_uptop, new ActionListener(this, 2), new ActionCallback(this, 2)));
                    FriendsState.optionItems.add(new OptionItem("删除", R.drawable.icon_post_option_del, new ActionListener(this, 3), new ActionCallback(this, 3)));
                }
                EventBusManager.getDefault().post(new MessageEvent(EventType.ShowOptionSheet, String.valueOf(currentTimeMillis)));
        }
    }
}
