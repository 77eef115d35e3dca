package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Feed post row (ContextHolder feed mode, vh_postview): author, time, text folded to eight lines
 * with an expand button, a picture pager with its page counter, tag, like, reply and options.
 */
public final class PostViewHolder extends BaseViewHolder {
    // Pages the picture pager keeps on each side of the current one.
    public static int pageOffset = 1;

    public final ContextHolder adapter;
    public PostData post;
    public final CircleImageView avatarView;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView contentText;
    public final TextView expandButton;
    public final ViewPager2 viewPager;
    public final TextView indexText;
    public final TextView tagView;
    public final View likeIcon;
    public final TextView likeCountText;

    public PostViewHolder(ContextHolder adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.avatar);
        titleView = itemView.findViewById(R.id.name);
        timeView = itemView.findViewById(R.id.time);
        contentText = itemView.findViewById(R.id.content);
        expandButton = itemView.findViewById(R.id.expand);
        viewPager = itemView.findViewById(R.id.vp);
        indexText = itemView.findViewById(R.id.index);
        tagView = itemView.findViewById(R.id.tag);
        likeIcon = itemView.findViewById(R.id.icon_like);
        likeCountText = itemView.findViewById(R.id.likenum);
        viewPager.setOffscreenPageLimit(pageOffset);
        viewPager.registerOnPageChangeCallback(new PageChangeDispatcher(4, this));
        expandButton.setOnClickListener(new ClickListenerWrapper(new PostClickAction(this, 0)));
        itemView.findViewById(R.id.like).setOnClickListener(new ClickListenerWrapper(new PostClickAction(this, 1)));
        itemView.findViewById(R.id.more).setOnClickListener(new ClickListenerWrapper(new PostClickAction(this, 2)));
        itemView.findViewById(R.id.reply).setOnClickListener(view -> {
            // Same handoff as a story's reply button: the post waits under a time key that the
            // event carries.
            Long key = System.currentTimeMillis();
            PostState.posts.put(key, post);
            EventBusManager.getDefault().post(new MessageEvent(EventType.ShowActionSheet, String.valueOf(key)));
        });
    }

    // Shows the post's like state and count.
    public final void refreshLikeView() {
        likeIcon.setBackground(adapter.context.getDrawable(post.liked ? R.drawable.icon_like_do : R.drawable.icon_like));
        likeCountText.setText(String.valueOf(post.likeCount));
    }
}
